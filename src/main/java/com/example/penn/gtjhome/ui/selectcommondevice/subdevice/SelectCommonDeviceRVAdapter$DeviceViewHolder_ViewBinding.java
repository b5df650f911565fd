/*
 * Wires a DeviceViewHolder's four view fields to the child views of one item layout, looked up by
 * id, and clears them again on unbind. The constructor finds each view inside the given source
 * view and casts it to the field's widget type. unbind drops both the holder reference and the
 * fields, so it can run once per binding.
 */
package com.example.penn.gtjhome.ui.selectcommondevice.subdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectCommonDeviceRVAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private SelectCommonDeviceRVAdapter.DeviceViewHolder target;

  public SelectCommonDeviceRVAdapter$DeviceViewHolder_ViewBinding(
      SelectCommonDeviceRVAdapter.DeviceViewHolder target, View source) {
    this.target = target;

    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceRoom = Utils.findRequiredViewAsType(source, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
    target.rlChecked = Utils.findRequiredViewAsType(source, R.id.rl_checked, "field 'rlChecked'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelectCommonDeviceRVAdapter.DeviceViewHolder target = this.target;
    // A second unbind finds the holder reference already null and throws here instead of clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDevice = null;
    target.tvDeviceName = null;
    target.tvDeviceRoom = null;
    target.rlChecked = null;
  }
}
