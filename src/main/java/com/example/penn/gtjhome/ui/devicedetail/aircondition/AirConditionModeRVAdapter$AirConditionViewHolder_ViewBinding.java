/*
 * Wires the three views of a mode row into the fields of an
 * AirConditionModeRVAdapter.AirConditionViewHolder and later releases them. The constructor looks
 * each view up by id in the inflated row and casts it to its field's type; unbind drops the target
 * and nulls those fields.
 */
package com.example.penn.gtjhome.ui.devicedetail.aircondition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AirConditionModeRVAdapter$AirConditionViewHolder_ViewBinding implements Unbinder {
  private AirConditionModeRVAdapter.AirConditionViewHolder target;

  public AirConditionModeRVAdapter$AirConditionViewHolder_ViewBinding(
      AirConditionModeRVAdapter.AirConditionViewHolder target, View source) {
    this.target = target;

    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.llModeBg = Utils.findRequiredViewAsType(source, R.id.ll_mode_bg, "field 'llModeBg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AirConditionModeRVAdapter.AirConditionViewHolder target = this.target;
    // A second unbind call finds the target already null and throws, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMode = null;
    target.tvMode = null;
    target.llModeBg = null;
  }
}
