/*
 * Butter Knife binding for the single trigger screen: it assigns the device RecyclerView from the
 * activity's view tree, and unbind sets it back to null.
 */
package com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectTriggerDeviceActivity_ViewBinding implements Unbinder {
  private SelectTriggerDeviceActivity target;

  public SelectTriggerDeviceActivity_ViewBinding(SelectTriggerDeviceActivity target) {
    // The root is the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTriggerDeviceActivity_ViewBinding(SelectTriggerDeviceActivity target, View source) {
    this.target = target;

    target.rvTriggerDevice = Utils.findRequiredViewAsType(source, R.id.rv_trigger_device, "field 'rvTriggerDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTriggerDeviceActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTriggerDevice = null;
  }
}
