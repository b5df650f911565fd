/*
 * Assigns the trigger-time dialog's two wheels and its cancel and confirm text views from an
 * inflated layout, throwing if any id is missing or has the wrong type. unbind releases those four
 * fields and the stored dialog. It clears its target first, so a second call throws
 * IllegalStateException instead of repeating the work.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;

public class AutoSceneTriggerTimeDialog_ViewBinding implements Unbinder {
  private AutoSceneTriggerTimeDialog target;

  public AutoSceneTriggerTimeDialog_ViewBinding(AutoSceneTriggerTimeDialog target, View source) {
    this.target = target;

    target.wvStartTime = Utils.findRequiredViewAsType(source, R.id.wv_start_time, "field 'wvStartTime'", WheelView.class);
    target.wvEndTime = Utils.findRequiredViewAsType(source, R.id.wv_end_time, "field 'wvEndTime'", WheelView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    AutoSceneTriggerTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvStartTime = null;
    target.wvEndTime = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
