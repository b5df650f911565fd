/*
 * Connects WifiSocketActivity's twelve view fields to their views: the constructor finds each id
 * under a root view and casts it to the field's type, and unbind sets them all back to null. The
 * one-argument constructor uses the activity window's decor view as the root. The target reference
 * also records binding state, and it becomes null after the first unbind.
 */
package com.example.penn.gtjhome.ui.devicedetail.wifisocket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class WifiSocketActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it to mark the bindings as released.
   */
  private WifiSocketActivity target;

  public WifiSocketActivity_ViewBinding(WifiSocketActivity target) {
    // Searches the whole window, so the activity's content view must be set before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  public WifiSocketActivity_ViewBinding(WifiSocketActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the id is missing or the view has another type; the
    // quoted field name labels that error.
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchView.class);
    target.llAddJointControl = Utils.findRequiredViewAsType(source, R.id.ll_add_joint_control, "field 'llAddJointControl'", LinearLayout.class);
    target.rvDeviceJointControl = Utils.findRequiredViewAsType(source, R.id.rv_device_joint_control, "field 'rvDeviceJointControl'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    WifiSocketActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference stops the activity from holding its views after unbinding.
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.tvLastReportTime = null;
    target.sbSwitch = null;
    target.llAddJointControl = null;
    target.rvDeviceJointControl = null;
  }
}
