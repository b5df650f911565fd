/*
 * Binds the lamp detail screen's views to fields of a LampActivity and later releases them. A
 * constructor looks up each required view by its layout id under a root view and assigns it, typed
 * as its declared widget class, to the matching field of the target. unbind sets every one of
 * those fields back to null and drops the target. The binding must be created once the activity's
 * layout is in place, and unbind may succeed only once per binding.
 */
package com.example.penn.gtjhome.ui.devicedetail.lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.ColorPickerView;
import com.xw.repo.BubbleSeekBar;

public class LampActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; null marks the bindings as already cleared.
   */
  private LampActivity target;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * window.
   */
  public LampActivity_ViewBinding(LampActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id; Utils.findRequiredViewAsType throws if an id is
   * absent or the view is not of the given class, and the quoted field description names the field
   * in that error.
   */
  public LampActivity_ViewBinding(LampActivity target, View source) {
    this.target = target;

    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchView.class);
    target.cp = Utils.findRequiredViewAsType(source, R.id.cp, "field 'cp'", ColorPickerView.class);
    target.ivToSetControlMode = Utils.findRequiredViewAsType(source, R.id.iv_to_set_control_mode, "field 'ivToSetControlMode'", ImageView.class);
    target.tvControlMode = Utils.findRequiredViewAsType(source, R.id.tv_control_mode, "field 'tvControlMode'", TextView.class);
    target.rlControlMode = Utils.findRequiredViewAsType(source, R.id.rl_control_mode, "field 'rlControlMode'", RelativeLayout.class);
    target.ivToSetColorMode = Utils.findRequiredViewAsType(source, R.id.iv_to_set_color_mode, "field 'ivToSetColorMode'", ImageView.class);
    target.tvColorMode = Utils.findRequiredViewAsType(source, R.id.tv_color_mode, "field 'tvColorMode'", TextView.class);
    target.rlColorMode = Utils.findRequiredViewAsType(source, R.id.rl_color_mode, "field 'rlColorMode'", RelativeLayout.class);
    target.bsbColor = Utils.findRequiredViewAsType(source, R.id.bsb_color, "field 'bsbColor'", BubbleSeekBar.class);
    target.bsbColorBrightness = Utils.findRequiredViewAsType(source, R.id.bsb_color_brightness, "field 'bsbColorBrightness'", BubbleSeekBar.class);
    target.bsbWhiteBrightness = Utils.findRequiredViewAsType(source, R.id.bsb_white_brightness, "field 'bsbWhiteBrightness'", BubbleSeekBar.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared before the views are released.
    LampActivity target = this.target;
    // A second call finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference stops the binding from keeping the activity reachable.
    this.target = null;

    // Nulling each view field releases the activity's references to its view hierarchy; activity
    // code that reads these fields afterwards gets null.
    target.sv = null;
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.sbSwitch = null;
    target.cp = null;
    target.ivToSetControlMode = null;
    target.tvControlMode = null;
    target.rlControlMode = null;
    target.ivToSetColorMode = null;
    target.tvColorMode = null;
    target.rlColorMode = null;
    target.bsbColor = null;
    target.bsbColorBrightness = null;
    target.bsbWhiteBrightness = null;
    target.tvLastReportTime = null;
    target.rlOfflineHint = null;
  }
}
