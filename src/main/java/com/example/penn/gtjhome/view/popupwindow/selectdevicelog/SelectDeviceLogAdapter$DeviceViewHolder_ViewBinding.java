/*
 * Ties the name TextView of SelectDeviceLogAdapter.DeviceViewHolder to the view with id tv_name in
 * a list row, and clears it on unbind.
 */
package com.example.penn.gtjhome.view.popupwindow.selectdevicelog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectDeviceLogAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private SelectDeviceLogAdapter.DeviceViewHolder target;

  public SelectDeviceLogAdapter$DeviceViewHolder_ViewBinding(SelectDeviceLogAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row has no tv_name view or that view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectDeviceLogAdapter.DeviceViewHolder target = this.target;
    // Calling unbind a second time throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
