/*
 * Shows an 80dp-wide dropdown of sound effect names under an anchor and reports the picked row's
 * position to a listener. The constructor inflates the layout, builds the list and its click
 * handler, then creates the PopupWindow. setSoundEffects replaces the rows, setCurrentSoundEffect
 * sets the highlighted name, and show places the popup.
 */
package com.example.penn.gtjhome.view.popupwindow.selectsoundeffect;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.itemdecoration.DividerLinearItemDecoration;

import java.util.List;

public class SelectSoundEffectWindow {

  private Context mContext;
  private PopupWindow window;
  private SelectSoundEffectAdapter adapter;
  private OnSelectSoundEffectListener listener;

  public interface OnSelectSoundEffectListener {
    void onSelectedSoundEffect(int position);
  }

  public SelectSoundEffectWindow(Context context, OnSelectSoundEffectListener listener) {
    this.mContext = context;
    this.listener = listener;
    View contentView =
        LayoutInflater.from(mContext).inflate(R.layout.popup_select_sound_effect, null, false);
    initView(contentView);
    int width = BaseUtil.dp2px(mContext, 80);
    // The popup is focusable and its height follows its content; the transparent background with
    // outside touch enabled lets a tap outside close it.
    window = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    window.setOutsideTouchable(true);
    window.setTouchable(true);
  }

  private void initView(View v) {
    RecyclerView rvSoundEffect = (RecyclerView) v.findViewById(R.id.rv_select_sound_effect);
    rvSoundEffect.addItemDecoration(new DividerLinearItemDecoration(mContext, 1, R.color.divider_gray3));
    rvSoundEffect.setLayoutManager(new LinearLayoutManager(mContext));
    adapter = new SelectSoundEffectAdapter(mContext);
    rvSoundEffect.setAdapter(adapter);
    // A click records the row's text as current and rebinds the rows, then reports the position
    // rather than the text. The listener must therefore index its own copy of the same list in the
    // same order, and must be non-null.
    adapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        String soundEffect = adapter.getData(position);
        setCurrentSoundEffect(soundEffect);
        adapter.notifyDataSetChanged();
        listener.onSelectedSoundEffect(position);
        window.dismiss();
      }
    });
  }

  public void setCurrentSoundEffect(String soundEffect) {
    adapter.setSoundEffect(soundEffect);
  }

  public void setSoundEffects(List<String> soundEffects){
    // The old rows are cleared first, so the new list fully replaces them rather than appending.
    adapter.clearAll();
    adapter.addAll(soundEffects);
  }

  public void show(View anchorView) {
    // Centres the 80dp popup: half the anchor width minus 40dp. For example, a 200px anchor at
    // density 2 gives 100 - 80 = 20px, and the y offset is zero.
    int offsetX = anchorView.getWidth()/2 - BaseUtil.dp2px(mContext, 40);
    int offsetY = -BaseUtil.dp2px(mContext, 0);
    window.showAsDropDown(anchorView, offsetX, offsetY);
  }
}
