/*
 * Fills and clears the three view fields of one mode-row holder in SelectACModeRVAdapter. The
 * holder's constructor uses this class through ButterKnife.bind on its item view.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectac;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectACModeRVAdapter$AirConditionViewHolder_ViewBinding implements Unbinder {
  private SelectACModeRVAdapter.AirConditionViewHolder target;

  public SelectACModeRVAdapter$AirConditionViewHolder_ViewBinding(SelectACModeRVAdapter.AirConditionViewHolder target,
      View source) {
    this.target = target;

    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.llModeBg = Utils.findRequiredViewAsType(source, R.id.ll_mode_bg, "field 'llModeBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectACModeRVAdapter.AirConditionViewHolder target = this.target;
    // unbind works once only: the target reference is dropped first, so calling it again throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMode = null;
    target.tvMode = null;
    target.llModeBg = null;
  }
}
