/*
 * Shows a drop-down list of rooms in a PopupWindow, with a room-management entry under the list.
 * The constructor sets up the RecyclerView and its SelectRoomAdapter in initView and only then
 * creates the window. This order is safe because the click handlers read the window only when
 * clicked. Callers fill the list with setRooms, may pass the current home with setHome, and then
 * call show. A tapped room goes to the listener given at construction, and the window closes.
 */
package com.example.penn.gtjhome.view.popupwindow.commondevicemanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.example.penn.gtjhome.db.entity.Room;
import com.example.penn.gtjhome.ui.room.roomlist.RoomListActivity;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ToastUtils;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

public class CommonDeviceManagePopupWindow {
    private Context mContext;

    private PopupWindow window;
    private SelectRoomAdapter adapter;
    private OnSelectedRoomListener listener;

    private Home home;

    public void setHome(Home home) {
        this.home = home;
    }

    public CommonDeviceManagePopupWindow(Context context, OnSelectedRoomListener listener) {
        this(context, false, listener);
    }

    /**
     * With fixedHeight the window is 300 dp tall from the start; otherwise it wraps its content.
     * Both forms are 250 dp wide, and setRooms later replaces either height.
     */
    public CommonDeviceManagePopupWindow(Context context, boolean fixedHeight, OnSelectedRoomListener listener) {
        this.mContext = context;

        this.listener = listener;
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popup_select_room, null, false);

        initView(popView);

        int w = BaseUtil.dp2px(mContext, 250);
        int h = BaseUtil.dp2px(mContext, 300);
        if (fixedHeight) {
            window = new PopupWindow(popView, w, h, true);
        } else {
            window = new PopupWindow(popView, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
    }

    private void initView(View parent) {
        RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.rv_room);
        LinearLayout llRoomManage = (LinearLayout) parent.findViewById(R.id.ll_room_manage);

        recyclerView.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray3));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SelectRoomAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The room is read at the tapped position before notifyDataSetChanged and before
                // the window closes, so the listener receives that item.
                Room room = adapter.getData(position);
                adapter.notifyDataSetChanged();
                listener.onSelectedRoom(room);
                window.dismiss();
            }
        });

        llRoomManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes before the checks run, so it also closes when a toast is shown
                // instead of the room list opening.
                window.dismiss();
                // A home must be supplied through setHome first; without one, only a prompt toast
                // appears.
                if (home == null) {
                    ToastUtils.showToast("请先选择家庭");
                    return;
                }
                // relation 1: the user has no permission to manage rooms
                if (home.getAppUserHomeRelation() == 1) {
                    ToastUtils.showToast(R.string.app_common_no_permission);
                    return;
                }
                Intent intent = new Intent(mContext, RoomListActivity.class);
                if (home != null) {
                    // RoomListActivity receives the home's id under the key home_id.
                    intent.putExtra("home_id", home.id);
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * datas must not be null, because its size is read after addAll. More than 5 rooms caps the
     * height at 280 dp so the list scrolls; 5 or fewer wrap the content. For example, 6 rooms give
     * 280 dp and 5 give their natural height. This replaces the height chosen in the constructor.
     */
    public void setRooms(List<Room> datas) {
        adapter.clearAll();
        adapter.addAll(datas);
        int h = BaseUtil.dp2px(mContext, 280);
        if (datas.size() > 5) {
            window.setHeight(h);
        } else {
            window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(View v) {
        // The 250 dp popup is placed with its left edge 100 dp left of the anchor's horizontal
        // middle, and 7 dp up over the anchor's bottom edge.
        int xOff = (v.getWidth() / 2) - BaseUtil.dp2px(mContext, 100);
        int yOff = -BaseUtil.dp2px(mContext, 7);
        window.showAsDropDown(v, xOff, yOff);
    }

    public interface OnSelectedRoomListener {
        void onSelectedRoom(Room room);
    }
}
