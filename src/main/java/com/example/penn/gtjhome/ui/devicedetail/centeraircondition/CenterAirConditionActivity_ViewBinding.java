/*
 * Binds twelve views of the central air-conditioner detail layout into
 * CenterAirConditionActivity's fields and clears them again. One constructor takes the activity
 * alone and looks views up under its window's decor view. The other takes an explicit root view
 * and does every lookup. unbind() sets the fields back to null and drops the target, so each
 * binding instance can be released only once.
 */
package com.example.penn.gtjhome.ui.devicedetail.centeraircondition;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class CenterAirConditionActivity_ViewBinding implements Unbinder {
  private CenterAirConditionActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups reach every view inside the
   * activity's content.
   */
  public CenterAirConditionActivity_ViewBinding(CenterAirConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CenterAirConditionActivity_ViewBinding(CenterAirConditionActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent under source or the
    // view is not of the given class. A layout change that drops or retypes one of these ids
    // therefore breaks binding at startup, not later.
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.rvAirConditions = Utils.findRequiredViewAsType(source, R.id.rv_air_conditions, "field 'rvAirConditions'", RecyclerView.class);
    target.rlSelectAcNumber = Utils.findRequiredViewAsType(source, R.id.rl_select_ac_number, "field 'rlSelectAcNumber'", RelativeLayout.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    CenterAirConditionActivity target = this.target;
    // target also records whether the binding is still live: after the first unbind it is null, so
    // a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDevice = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.tvLastReportTime = null;
    target.rvAirConditions = null;
    target.rlSelectAcNumber = null;
    target.rlOfflineHint = null;
    target.ivOfflineClose = null;
  }
}
