/*
 * Looks up seventeen views from a MagicSwitchActivity layout and stores each one in a field of
 * that activity, then clears those fields again on unbind. Both constructors end in the
 * two-argument form, which resolves every id through Utils.findRequiredViewAsType. The field-name
 * string passed with each lookup is used only for the error message when a view is missing or has
 * the wrong type. unbind has to be called at most once per binding, since it drops its own
 * reference to the activity before clearing the views.
 */
package com.example.penn.gtjhome.ui.devicedetail.magicswitch;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MagicSwitchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; set to null by unbind, which marks this binding as
   * spent.
   */
  private MagicSwitchActivity target;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's current content.
   */
  public MagicSwitchActivity_ViewBinding(MagicSwitchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception if the id is absent under source or the view is not of the
   * given class. Nothing is assigned after a failing lookup.
   */
  public MagicSwitchActivity_ViewBinding(MagicSwitchActivity target, View source) {
    this.target = target;

    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tv_battery_status, "field 'tvBatteryStatus'", TextView.class);
    target.rlBatteryStatus = Utils.findRequiredViewAsType(source, R.id.rl_battery_status, "field 'rlBatteryStatus'", RelativeLayout.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    // The list is typed as SwipeMenuRecyclerView, so the layout must declare that class for this
    // id, not a plain RecyclerView.
    target.rvBindingButton = Utils.findRequiredViewAsType(source, R.id.rv_binding_button, "field 'rvBindingButton'", SwipeMenuRecyclerView.class);
    target.ivAddJointControl = Utils.findRequiredViewAsType(source, R.id.iv_add_joint_control, "field 'ivAddJointControl'", ImageView.class);
    target.tvAddJointControl = Utils.findRequiredViewAsType(source, R.id.tv_add_joint_control, "field 'tvAddJointControl'", TextView.class);
    target.llAddJointControl = Utils.findRequiredViewAsType(source, R.id.ll_add_joint_control, "field 'llAddJointControl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the reference into a local so the field can be cleared before the views are.
    MagicSwitchActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the activity from holding views after unbind.
    target.ivOfflineClose = null;
    target.rlOfflineHint = null;
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.tvBatteryStatus = null;
    target.rlBatteryStatus = null;
    target.tvLastReportTime = null;
    target.rvBindingButton = null;
    target.ivAddJointControl = null;
    target.tvAddJointControl = null;
    target.llAddJointControl = null;
  }
}
