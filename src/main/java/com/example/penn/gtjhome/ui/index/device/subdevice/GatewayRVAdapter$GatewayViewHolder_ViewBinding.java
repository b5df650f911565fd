/*
 * Connects a GatewayRVAdapter.GatewayViewHolder to the views of a row: the device and offline
 * icons, and the name and room text views. The constructor finds each view by id and stores it in
 * the holder, and unbind sets those fields back to null.
 */
package com.example.penn.gtjhome.ui.index.device.subdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class GatewayRVAdapter$GatewayViewHolder_ViewBinding implements Unbinder {
  private GatewayRVAdapter.GatewayViewHolder target;

  public GatewayRVAdapter$GatewayViewHolder_ViewBinding(GatewayRVAdapter.GatewayViewHolder target,
      View source) {
    this.target = target;

    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceRoom = Utils.findRequiredViewAsType(source, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
  }

  @Override
  public void unbind() {
    GatewayRVAdapter.GatewayViewHolder target = this.target;
    // target is cleared before the fields, so a second call finds null and throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDevice = null;
    target.ivOffline = null;
    target.tvDeviceName = null;
    target.tvDeviceRoom = null;
  }
}
