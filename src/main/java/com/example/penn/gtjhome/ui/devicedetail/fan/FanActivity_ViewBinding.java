/*
 * Fills FanActivity's eleven view fields by looking up each id under a root view, and sets them
 * back to null on unbind. A binding holds its target until unbind, and the target can be cleared
 * only once.
 */
package com.example.penn.gtjhome.ui.devicedetail.fan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class FanActivity_ViewBinding implements Unbinder {
  private FanActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set or the lookups
   * fail.
   */
  public FanActivity_ViewBinding(FanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FanActivity_ViewBinding(FanActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type; otherwise it fails with an error naming the
    // field in the quoted text.
    target.tvTrunOff = Utils.findRequiredViewAsType(source, R.id.tv_trunOff, "field 'tvTrunOff'", TextView.class);
    target.tvShake = Utils.findRequiredViewAsType(source, R.id.tv_shake, "field 'tvShake'", TextView.class);
    target.tvWindSpeed = Utils.findRequiredViewAsType(source, R.id.tv_wind_speed, "field 'tvWindSpeed'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
  }

  @Override
  public void unbind() {
    FanActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind hit the check above.
    this.target = null;

    target.tvTrunOff = null;
    target.tvShake = null;
    target.tvWindSpeed = null;
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
  }
}
