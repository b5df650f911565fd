/*
 * Binds an activity's layout views into that activity's fields and later clears them, following
 * ButterKnife's Unbinder contract. A constructor looks up each view by resource id inside a source
 * view and casts it to the field's declared type. unbind then releases every one of those
 * references, so the activity stops holding its views. The constructor must run after the
 * activity's content view is set, and unbind may be called only once per binding.
 */
package com.example.penn.gtjhome.ui.devicedetail.curtaindevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.xw.repo.BubbleSeekBar;

public class CurtainDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the binding as already
   * released.
   */
  private CurtainDeviceActivity target;

  /**
   * This form searches the window's decor view, which contains the whole content hierarchy, so
   * every id below must already be in the layout inflated into the window.
   */
  public CurtainDeviceActivity_ViewBinding(CurtainDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with an exception naming the quoted field when the id is absent or the view
   * is of another class, so a layout that drops or retypes one of these ids breaks the activity at
   * bind time instead of leaving a null field.
   */
  public CurtainDeviceActivity_ViewBinding(CurtainDeviceActivity target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.rlDeviceReverse = Utils.findRequiredViewAsType(source, R.id.rl_device_reverse, "field 'rlDeviceReverse'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.ivLeftCurtain = Utils.findRequiredViewAsType(source, R.id.iv_left_curtain, "field 'ivLeftCurtain'", ImageView.class);
    target.ivRightCurtain = Utils.findRequiredViewAsType(source, R.id.iv_right_curtain, "field 'ivRightCurtain'", ImageView.class);
    target.bsb = Utils.findRequiredViewAsType(source, R.id.bsb, "field 'bsb'", BubbleSeekBar.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.tvTurnOn = Utils.findRequiredViewAsType(source, R.id.tv_turnOn, "field 'tvTurnOn'", TextView.class);
    target.tvTurnOff = Utils.findRequiredViewAsType(source, R.id.tv_turnOff, "field 'tvTurnOff'", TextView.class);
    target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    CurtainDeviceActivity target = this.target;
    // Reading and clearing this.target before nulling the fields makes a second unbind throw
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a newly bound field has to be added
    // to both lists.
    target.sv = null;
    target.ivDevice = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.rlDeviceReverse = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.ivLeftCurtain = null;
    target.ivRightCurtain = null;
    target.bsb = null;
    target.tvLastReportTime = null;
    target.tvTurnOn = null;
    target.tvTurnOff = null;
    target.tvStop = null;
    target.rlOfflineHint = null;
    target.ivOfflineClose = null;
  }
}
