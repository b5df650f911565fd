/*
 * Shows a 200dp-wide dropdown that lists homes, lets the user pick one or open home management,
 * and reports each pick to a listener. The constructor inflates the layout, wires the list and
 * click handlers, then creates the PopupWindow. setHomes fills and sizes the list, setCurrentHome
 * marks the selection, and show places the popup under an anchor. The selected id lives in the
 * adapter, which this class both reads and writes.
 */
package com.example.penn.gtjhome.view.popupwindow.selecthome;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.ui.home.homemanage.HomeManageActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

public class SelectHomePopupWindow {

  private Context mContext;
  private PopupWindow window;
  private SelectHomeAdapter adapter;
  private RecyclerView rvHome;
  private LinearLayout llHomeManage;
  private OnSelectedHomeListener listener;

  public interface OnSelectedHomeListener {
    void onSelectedHome(Home home);
  }

  public SelectHomePopupWindow(Context context, OnSelectedHomeListener listener) {
    this.mContext = context;
    this.listener = listener;
    View contentView =
        LayoutInflater.from(mContext).inflate(R.layout.popup_select_home, null, false);
    initView(contentView);
    int width = BaseUtil.dp2px(mContext, 200);
    // The window is focusable (last argument true) and its height follows its content until
    // setHomes changes it; the transparent background with outside touch enabled lets a tap
    // outside close it.
    window = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    window.setOutsideTouchable(true);
    window.setTouchable(true);
  }

  private void initView(View v) {
    rvHome = (RecyclerView) v.findViewById(R.id.rv_home);
    rvHome.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray3));
    llHomeManage = (LinearLayout) v.findViewById(R.id.ll_home_manage);
    rvHome.setLayoutManager(new LinearLayoutManager(mContext));
    adapter = new SelectHomeAdapter(mContext);
    rvHome.setAdapter(adapter);
    // On a row click, the new id is stored and the rows are rebound before the listener is told,
    // then the popup closes; listener is called without a null check, so it must be non-null.
    adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        Home home = adapter.getData(position);
        setCurrentHome(home.id);
        adapter.notifyDataSetChanged();
        listener.onSelectedHome(home);
        window.dismiss();
      }
    });
    //家庭管理
    llHomeManage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        window.dismiss();
        Intent intent = new Intent(mContext, HomeManageActivity.class);
        mContext.startActivity(intent);
      }
    });
  }

  /**
   * Only stores the id; visible rows change on the next bind, so call refresh if the list is
   * already showing.
   */
  public void setCurrentHome(long homeId) {
    adapter.setSelectedHomeId(homeId);
  }

  public long getCurrentHome(){
    return adapter.getSelectedHomeId();
  }

  public void setHomes(List<Home> homes){
    adapter.clearAll();
    adapter.addAll(homes);
    int height = BaseUtil.dp2px(mContext, 300);
    // More than 6 homes caps the height at 300dp so the list scrolls, for example 7 homes gives
    // 300dp, while 6 or fewer wrap to their content.
    if (homes.size() > 6) {
      window.setHeight(height);
    } else {
      window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  public void refresh() {
    adapter.notifyDataSetChanged();
  }

  public void show(View anchorView) {
    // Centres the 200dp popup under the anchor: half the anchor width minus half the popup width.
    // For example, a 300px anchor at density 2 gives 150 - 200 = -50px; the negative y offset
    // pulls the popup 7dp up over the anchor's bottom edge.
    int offsetX = anchorView.getWidth()/2 - BaseUtil.dp2px(mContext, 100);
    int offsetY = -BaseUtil.dp2px(mContext, 7);
    window.showAsDropDown(anchorView, offsetX, offsetY);
  }
}
