/*
 * Butter Knife binding for the combined trigger screen: it looks up the device list and the save
 * text in the activity's view tree and assigns them to its fields, and unbind later sets those
 * fields back to null.
 */
package com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectCombinedTriggerDeviceActivity_ViewBinding implements Unbinder {
  private SelectCombinedTriggerDeviceActivity target;

  public SelectCombinedTriggerDeviceActivity_ViewBinding(
      SelectCombinedTriggerDeviceActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCombinedTriggerDeviceActivity_ViewBinding(
      SelectCombinedTriggerDeviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.rvTriggerDevice = Utils.findRequiredViewAsType(source, R.id.rv_trigger_device, "field 'rvTriggerDevice'", RecyclerView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCombinedTriggerDeviceActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTriggerDevice = null;
    target.tvSave = null;
  }
}
