/*
 * Butter Knife binding for the type list row holder: the constructor finds the required
 * tv_type_name view in the inflated row and stores it in the holder, and unbind clears that field
 * again.
 */
package com.example.penn.gtjhome.ui.nbdevice.nbtypepopup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectNBDeviceListTypeAdapter$DeviceListTypeViewHolder_ViewBinding implements Unbinder {
  private SelectNBDeviceListTypeAdapter.DeviceListTypeViewHolder target;

  public SelectNBDeviceListTypeAdapter$DeviceListTypeViewHolder_ViewBinding(SelectNBDeviceListTypeAdapter.DeviceListTypeViewHolder target,
      View source) {
    this.target = target;

    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectNBDeviceListTypeAdapter.DeviceListTypeViewHolder target = this.target;
    // A second unbind finds target already null and fails here, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTypeName = null;
  }
}
