/*
 * Connects a DeviceRVAdapter.DeviceViewHolder to the icon and two text views of an inflated row,
 * and lets them be released later. The constructor looks up each view by id and stores it in the
 * holder. unbind clears those same fields.
 */
package com.example.penn.gtjhome.ui.index.device.subdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class DeviceRVAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private DeviceRVAdapter.DeviceViewHolder target;

  public DeviceRVAdapter$DeviceViewHolder_ViewBinding(DeviceRVAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row has no view with that id, or if the view has another
    // type.
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceRoom = Utils.findRequiredViewAsType(source, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceRVAdapter.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDevice = null;
    target.tvDeviceName = null;
    target.tvDeviceRoom = null;
  }
}
