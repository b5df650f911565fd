/*
 * Finds the one RecyclerView of AddNBDeviceTypeActivity under a root view and clears the field
 * again on unbind.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddNBDeviceTypeActivity_ViewBinding implements Unbinder {
  private AddNBDeviceTypeActivity target;

  public AddNBDeviceTypeActivity_ViewBinding(AddNBDeviceTypeActivity target) {
    // Uses the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddNBDeviceTypeActivity_ViewBinding(AddNBDeviceTypeActivity target, View source) {
    this.target = target;

    target.rvNbDeviceType = Utils.findRequiredViewAsType(source, R.id.rv_nb_device_type, "field 'rvNbDeviceType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddNBDeviceTypeActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNbDeviceType = null;
  }
}
