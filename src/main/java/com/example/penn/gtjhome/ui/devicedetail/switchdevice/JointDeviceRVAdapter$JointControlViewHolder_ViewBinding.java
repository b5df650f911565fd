/*
 * Connects a JointDeviceRVAdapter row holder to its row view. The constructor finds the
 * device-name text, the bound-device text and the bound-device container and stores them in the
 * holder's fields, and unbind clears them again, so one instance covers one bind/unbind cycle.
 */
package com.example.penn.gtjhome.ui.devicedetail.switchdevice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class JointDeviceRVAdapter$JointControlViewHolder_ViewBinding implements Unbinder {
  private JointDeviceRVAdapter.JointControlViewHolder target;

  public JointDeviceRVAdapter$JointControlViewHolder_ViewBinding(
      JointDeviceRVAdapter.JointControlViewHolder target, View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvBindingDevice = Utils.findRequiredViewAsType(source, R.id.tv_binding_device, "field 'tvBindingDevice'", TextView.class);
    target.llBindingDevice = Utils.findRequiredViewAsType(source, R.id.ll_binding_device, "field 'llBindingDevice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JointDeviceRVAdapter.JointControlViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing a holder
    // it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvBindingDevice = null;
    target.llBindingDevice = null;
  }
}
