/*
 * Links a device row holder to its icon image and its name text, both required views found by id.
 * Unbind releases both references and throws if run a second time.
 */
package com.example.penn.gtjhome.ui.adddevice.selectdevice;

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

    // Each lookup throws if the id is absent or the view has another type, so the item layout must
    // hold both views.
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceRVAdapter.DeviceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDeviceIcon = null;
    target.tvDeviceName = null;
  }
}
