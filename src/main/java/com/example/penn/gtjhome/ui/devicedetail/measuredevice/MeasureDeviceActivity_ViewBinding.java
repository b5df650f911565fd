/*
 * Finds the views of the measuring-device screen inside a root view and stores each one in the
 * matching field of the activity, then sets those fields back to null on unbind. The one-argument
 * constructor uses the window's decor view as the root and hands off to the two-argument
 * constructor, which does every lookup in a fixed order. The only state is the target reference:
 * unbind nulls it and throws if it is already null, so each binding can be unbound once.
 */
package com.example.penn.gtjhome.ui.devicedetail.measuredevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;

public class MeasureDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set in the constructor and nulled by unbind, which
   * uses the null value to tell that the bindings were already cleared.
   */
  private MeasureDeviceActivity target;

  /**
   * The whole window's decor view is the search root, so ids anywhere in the content layout are
   * found. The activity's content view must already be set when this runs, or none of the lookups
   * can succeed.
   */
  public MeasureDeviceActivity_ViewBinding(MeasureDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeasureDeviceActivity_ViewBinding(MeasureDeviceActivity target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // text names the field in the exception thrown when the view is missing or of another type, so
    // a layout that lacks any one of these ids stops binding at that line.
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    // SwitchView comes from the ch.ielse library, so the layout must declare this id with that
    // exact view class for the cast to succeed.
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_power, "field 'tvPower'", TextView.class);
    target.rlPower = Utils.findRequiredViewAsType(source, R.id.rl_power, "field 'rlPower'", RelativeLayout.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvVoltage'", TextView.class);
    target.rlVoltage = Utils.findRequiredViewAsType(source, R.id.rl_voltage, "field 'rlVoltage'", RelativeLayout.class);
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
    target.rlElectricity = Utils.findRequiredViewAsType(source, R.id.rl_electricity, "field 'rlElectricity'", RelativeLayout.class);
    target.tvElectricQuantity = Utils.findRequiredViewAsType(source, R.id.tv_electric_quantity, "field 'tvElectricQuantity'", TextView.class);
    target.rlElectricQuantity = Utils.findRequiredViewAsType(source, R.id.rl_electric_quantity, "field 'rlElectricQuantity'", RelativeLayout.class);
    target.rlSwitch = Utils.findRequiredViewAsType(source, R.id.rl_switch, "field 'rlSwitch'", RelativeLayout.class);
    target.rlResetElectricity = Utils.findRequiredViewAsType(source, R.id.rl_reset_electricity, "field 'rlResetElectricity'", RelativeLayout.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.rlElectricityQuantityLog = Utils.findRequiredViewAsType(source, R.id.rl_electricity_quantity_log, "field 'rlElectricityQuantityLog'", RelativeLayout.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local before the field is cleared, so the views can still be
    // released below. A second call finds the field null and throws.
    MeasureDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so any use of these
    // fields after unbind throws NullPointerException.
    target.ivDevice = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.sbSwitch = null;
    target.tvPower = null;
    target.rlPower = null;
    target.tvVoltage = null;
    target.rlVoltage = null;
    target.tvElectricity = null;
    target.rlElectricity = null;
    target.tvElectricQuantity = null;
    target.rlElectricQuantity = null;
    target.rlSwitch = null;
    target.rlResetElectricity = null;
    target.tvLastReportTime = null;
    target.rlElectricityQuantityLog = null;
    target.rlOfflineHint = null;
    target.ivOfflineClose = null;
  }
}
