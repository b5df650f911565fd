/*
 * Connects SwitchDeviceFragment to its layout. The constructor finds seventeen views in the given
 * root: the device image, room row, Zigbee MAC text, on/off switch, joint-control add row and
 * list, name row, last-report time, offline hint and light-time row. It assigns each one to the
 * fragment field of the same name, and unbind later clears them all. Unlike the activity binding,
 * there is no decor-view constructor, so the caller must pass the fragment's inflated view.
 */
package com.example.penn.gtjhome.ui.devicedetail.switchdevice;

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

public class SwitchDeviceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A non-null value is what lets unbind proceed.
   */
  private SwitchDeviceFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException naming the field when an id is missing
   * from source or has the wrong view class, so the layout must provide all seventeen ids with
   * matching types.
   */
  public SwitchDeviceFragment_ViewBinding(SwitchDeviceFragment target, View source) {
    this.target = target;

    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchView.class);
    target.llAddJointControl = Utils.findRequiredViewAsType(source, R.id.ll_add_joint_control, "field 'llAddJointControl'", LinearLayout.class);
    // The list must be a SwipeMenuRecyclerView in the layout, not a plain RecyclerView, or the
    // type check fails.
    target.rvDeviceJointControl = Utils.findRequiredViewAsType(source, R.id.rv_device_joint_control, "field 'rvDeviceJointControl'", SwipeMenuRecyclerView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.ivAddJointControl = Utils.findRequiredViewAsType(source, R.id.iv_add_joint_control, "field 'ivAddJointControl'", ImageView.class);
    target.tvAddJointControl = Utils.findRequiredViewAsType(source, R.id.tv_add_joint_control, "field 'tvAddJointControl'", TextView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
    target.tvLightTime = Utils.findRequiredViewAsType(source, R.id.tv_light_time, "field 'tvLightTime'", TextView.class);
    target.rlSetLightTime = Utils.findRequiredViewAsType(source, R.id.rl_set_light_time, "field 'rlSetLightTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Taking the fragment out of the binding before clearing fields makes any second unbind stop
    // at the null check with "Bindings already cleared."
    SwitchDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so code that reaches them after unbind
    // gets a NullPointerException.
    target.ivDevice = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.sbSwitch = null;
    target.llAddJointControl = null;
    target.rvDeviceJointControl = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.tvLastReportTime = null;
    target.ivAddJointControl = null;
    target.tvAddJointControl = null;
    target.rlOfflineHint = null;
    target.ivOfflineClose = null;
    target.tvLightTime = null;
    target.rlSetLightTime = null;
  }
}
