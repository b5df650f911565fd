/*
 * Butter Knife binding for one grid cell: it assigns the icon, name, room and checkmark views from
 * the cell's view, and unbind sets them back to null.
 */
package com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class TriggerDeviceRVAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
  private TriggerDeviceRVAdapter.DeviceViewHolder target;

  /**
   * There is no convenience constructor; the view holder passes its own item view as source.
   */
  public TriggerDeviceRVAdapter$DeviceViewHolder_ViewBinding(TriggerDeviceRVAdapter.DeviceViewHolder target,
      View source) {
    this.target = target;

    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceRoom = Utils.findRequiredViewAsType(source, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
    // The checkmark container that the adapter shows or hides for each bind.
    target.rlChecked = Utils.findRequiredViewAsType(source, R.id.rl_checked, "field 'rlChecked'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TriggerDeviceRVAdapter.DeviceViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDevice = null;
    target.tvDeviceName = null;
    target.tvDeviceRoom = null;
    target.rlChecked = null;
  }
}
