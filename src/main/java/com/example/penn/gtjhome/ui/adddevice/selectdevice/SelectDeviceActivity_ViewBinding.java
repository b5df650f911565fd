/*
 * Wires the device selection screen to its two lists, the category list and the device detail
 * list, found by id in a given root view. Unbind clears both fields and throws if called again.
 */
package com.example.penn.gtjhome.ui.adddevice.selectdevice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target, View source) {
    this.target = target;

    target.rvDeviceCategory = Utils.findRequiredViewAsType(source, R.id.rv_device_category, "field 'rvDeviceCategory'", RecyclerView.class);
    target.rvDeviceDetail = Utils.findRequiredViewAsType(source, R.id.rv_device_detail, "field 'rvDeviceDetail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceCategory = null;
    target.rvDeviceDetail = null;
  }
}
