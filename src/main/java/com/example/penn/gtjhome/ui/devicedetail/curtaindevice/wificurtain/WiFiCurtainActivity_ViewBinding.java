/*
 * Binds the views of the WiFi curtain detail screen into its activity and clears them again, using
 * the same Unbinder pattern: look up each required id in a source view, cast it to the field type,
 * and later null every reference. Besides the curtain controls, offline hint and report time, it
 * also binds an add-timer icon, a swipe-menu list of timers, a version text and an update row. The
 * constructor needs the content view already set, and unbind works only once.
 */
package com.example.penn.gtjhome.ui.devicedetail.curtaindevice.wificurtain;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.xw.repo.BubbleSeekBar;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class WiFiCurtainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats a null value as a repeated call.
   */
  private WiFiCurtainActivity target;

  /**
   * Looks up views under the window's decor view, so it only succeeds after the activity has
   * inflated a layout that holds all of these ids.
   */
  public WiFiCurtainActivity_ViewBinding(WiFiCurtainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a mismatched view class makes the lookup throw, with the quoted field name in
   * the message, so the layout and these field types must be kept in step.
   */
  public WiFiCurtainActivity_ViewBinding(WiFiCurtainActivity target, View source) {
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
    // These four bindings are the ones the plain curtain binding does not have; the shared ids
    // above are looked up in this activity's own window.
    target.ivAddTimer = Utils.findRequiredViewAsType(source, R.id.iv_add_timer, "field 'ivAddTimer'", ImageView.class);
    target.rvTimer = Utils.findRequiredViewAsType(source, R.id.rv_timer, "field 'rvTimer'", SwipeMenuRecyclerView.class);
    target.tvDeviceVersion = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'tvDeviceVersion'", TextView.class);
    target.rlDeviceUpdate = Utils.findRequiredViewAsType(source, R.id.rl_device_update, "field 'rlDeviceUpdate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WiFiCurtainActivity target = this.target;
    // The target is captured and cleared before the fields are nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    // Each field set in the constructor, including these four, must also be nulled here, or the
    // activity would keep a reference to its views after unbinding.
    target.ivAddTimer = null;
    target.rvTimer = null;
    target.tvDeviceVersion = null;
    target.rlDeviceUpdate = null;
  }
}
