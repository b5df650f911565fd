/*
 * Looks up each view of an ElectricHeaterActivity screen by resource id and stores it in the
 * matching activity field, then clears those fields again when unbind is called. All binding
 * happens in the constructor, so the activity's layout must already be set when an instance is
 * created. The held target reference also records whether the binding is live: it is non-null from
 * construction until the first unbind.
 */
package com.example.penn.gtjhome.ui.devicedetail.heater;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.BaselineTextView;

public class ElectricHeaterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null so that a second unbind can be
   * detected.
   */
  private ElectricHeaterActivity target;

  public ElectricHeaterActivity_ViewBinding(ElectricHeaterActivity target) {
    // Uses the window's decor view as the search root, so any id inside the activity's content
    // view can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ElectricHeaterActivity_ViewBinding(ElectricHeaterActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so a layout without any one of these ids cannot be bound.
    target.tvTem = Utils.findRequiredViewAsType(source, R.id.tv_tem, "field 'tvTem'", BaselineTextView.class);
    target.llMinusTem = Utils.findRequiredViewAsType(source, R.id.ll_minus_tem, "field 'llMinusTem'", LinearLayout.class);
    target.llAddTem = Utils.findRequiredViewAsType(source, R.id.ll_add_tem, "field 'llAddTem'", LinearLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.btnOpenClose = Utils.findRequiredViewAsType(source, R.id.btn_open_close, "field 'btnOpenClose'", Button.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    target.rlTiming = Utils.findRequiredViewAsType(source, R.id.rl_timing, "field 'rlTiming'", RelativeLayout.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The reference is copied and cleared before the fields are nulled, so a repeated call reaches
    // the exception below instead of clearing the fields twice.
    ElectricHeaterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity keeps no reference to any bound view.
    target.tvTem = null;
    target.llMinusTem = null;
    target.llAddTem = null;
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.btnOpenClose = null;
    target.ll = null;
    target.tvTiming = null;
    target.rlTiming = null;
    target.tvLastReportTime = null;
    target.rlOfflineHint = null;
    target.ivOfflineClose = null;
  }
}
