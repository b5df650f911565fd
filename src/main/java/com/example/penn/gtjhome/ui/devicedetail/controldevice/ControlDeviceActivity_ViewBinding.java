/*
 * ButterKnife binding for ControlDeviceActivity: the constructor looks up each annotated view by
 * ID under a root view and assigns it to the matching activity field, and unbind later sets all of
 * those fields back to null. The one-argument constructor uses the activity window's decor view as
 * that root. The binding holds its target only between construction and unbind, so unbind works
 * once and a second call throws.
 */
package com.example.penn.gtjhome.ui.devicedetail.controldevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ControlDeviceActivity_ViewBinding implements Unbinder {
  private ControlDeviceActivity target;

  /**
   * The activity's content must already be inflated, since the lookups run against its decor view
   * at once.
   */
  public ControlDeviceActivity_ViewBinding(ControlDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing ID or a view of another class throws, and the quoted field
   * name goes into that exception's message.
   */
  public ControlDeviceActivity_ViewBinding(ControlDeviceActivity target, View source) {
    this.target = target;

    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.rlTrun = Utils.findRequiredViewAsType(source, R.id.rl_trun, "field 'rlTrun'", RelativeLayout.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    target.tvTurnOn = Utils.findRequiredViewAsType(source, R.id.tv_turnOn, "field 'tvTurnOn'", TextView.class);
    target.tvTurnOff = Utils.findRequiredViewAsType(source, R.id.tv_turnOff, "field 'tvTurnOff'", TextView.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlSetTime = Utils.findRequiredViewAsType(source, R.id.rl_set_time, "field 'rlSetTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ControlDeviceActivity target = this.target;
    // Clearing target before the fields makes a repeat call fail here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any handler that reads them
    // afterwards gets null.
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.rlTrun = null;
    target.sv = null;
    target.tvTurnOn = null;
    target.tvTurnOff = null;
    target.tvStop = null;
    target.tvLastReportTime = null;
    target.rlOfflineHint = null;
    target.ivOfflineClose = null;
    target.tvTime = null;
    target.rlSetTime = null;
  }
}
