/*
 * Connects a ClothesHangerModeDialog to its inflated layout. ButterKnife.bind(this, contentView)
 * in the dialog leads to this constructor, which looks up each of the eight views by id and stores
 * it in the matching dialog field; unbind sets those fields back to null. Binding happens once and
 * unbinding at most once.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ClothesHangerModeDialog_ViewBinding implements Unbinder {
  private ClothesHangerModeDialog target;

  @UiThread
  public ClothesHangerModeDialog_ViewBinding(ClothesHangerModeDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
    target.spMode = Utils.findRequiredViewAsType(source, R.id.sp_mode, "field 'spMode'", AppCompatSpinner.class);
    target.spTime = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'spTime'", AppCompatSpinner.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.rgSwitch = Utils.findRequiredViewAsType(source, R.id.rg_switch, "field 'rgSwitch'", RadioGroup.class);
    target.tvModeName = Utils.findRequiredViewAsType(source, R.id.tv_mode_name, "field 'tvModeName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClothesHangerModeDialog target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above catches any later call.
    this.target = null;

    target.tvTitle = null;
    target.cancelButton = null;
    target.confirmButton = null;
    target.spMode = null;
    target.spTime = null;
    target.llTime = null;
    target.rgSwitch = null;
    target.tvModeName = null;
  }
}
