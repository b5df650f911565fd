/*
 * Java-side view binding for FingerprintLockActivity. The constructor looks up each required view
 * by id under a root view and stores it in the activity's matching field. unbind() clears the
 * binding and sets every one of those fields back to null.
 */
package com.example.penn.gtjhome.ui.devicedetail.fingerprintlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Holds the bound activity until unbind() runs. A null target marks the binding as already
 * cleared, so a second unbind() call throws.
 */
public class FingerprintLockActivity_ViewBinding implements Unbinder {
  private FingerprintLockActivity target;

  /**
   * Binds against the window's decor view, so the lookup covers the whole activity layout.
   */
  public FingerprintLockActivity_ViewBinding(FingerprintLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType finds each id under source and casts it to the given class. The
   * quoted field name is used in the failure message when a view is absent or has the wrong type,
   * so binding fails at construction rather than leaving a null field.
   */
  public FingerprintLockActivity_ViewBinding(FingerprintLockActivity target, View source) {
    this.target = target;

    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.rlRemoteOpen = Utils.findRequiredViewAsType(source, R.id.rl_remote_open, "field 'rlRemoteOpen'", RelativeLayout.class);
    target.rlFingerprintInfo = Utils.findRequiredViewAsType(source, R.id.rl_fingerprint_info, "field 'rlFingerprintInfo'", RelativeLayout.class);
    target.rvFingerprintInfo = Utils.findRequiredViewAsType(source, R.id.rv_fingerprint_info, "field 'rvFingerprintInfo'", SwipeMenuRecyclerView.class);
    target.ivSetPushType = Utils.findRequiredViewAsType(source, R.id.iv_set_push_type, "field 'ivSetPushType'", ImageView.class);
    target.tvPushType = Utils.findRequiredViewAsType(source, R.id.tv_push_type, "field 'tvPushType'", TextView.class);
    target.rlPushType = Utils.findRequiredViewAsType(source, R.id.rl_push_type, "field 'rlPushType'", RelativeLayout.class);
    target.rlViewLog = Utils.findRequiredViewAsType(source, R.id.rl_view_log, "field 'rlViewLog'", RelativeLayout.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.tvRemoteOpen = Utils.findRequiredViewAsType(source, R.id.tv_remote_open, "field 'tvRemoteOpen'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local and nulls the field first, so the fields below are still
    // reachable but any repeat call hits the IllegalStateException.
    FingerprintLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity's views are not held after unbinding.
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.rlRemoteOpen = null;
    target.rlFingerprintInfo = null;
    target.rvFingerprintInfo = null;
    target.ivSetPushType = null;
    target.tvPushType = null;
    target.rlPushType = null;
    target.rlViewLog = null;
    target.tvLastReportTime = null;
    target.tvRemoteOpen = null;
  }
}
