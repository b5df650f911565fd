/*
 * Binds twenty view fields of a heater panel activity to views found by resource id, and clears
 * them again on unbind, in the Butterknife style. The constructor fills every field at once. After
 * that, unbind may be called once, and it leaves each of those activity fields null.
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

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.BaselineTextView;

public class HeatingPanelActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity for unbind to clear. The field is set to null on the first unbind, which
   * marks the bindings as already cleared.
   */
  private HeatingPanelActivity target;

  public HeatingPanelActivity_ViewBinding(HeatingPanelActivity target) {
    // Searches the window's whole decor view. This works only after the activity's content view
    // has been set, otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public HeatingPanelActivity_ViewBinding(HeatingPanelActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to match the given class. The quoted field
    // description goes into the error thrown when the id is absent or the class differs, so
    // binding fails here rather than on later use.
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
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.sbLock = Utils.findRequiredViewAsType(source, R.id.sb_lock, "field 'sbLock'", SwitchView.class);
    target.rlLock = Utils.findRequiredViewAsType(source, R.id.rl_lock, "field 'rlLock'", RelativeLayout.class);
    target.rlPosition = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rlPosition'", RelativeLayout.class);
    target.tvActualTemp = Utils.findRequiredViewAsType(source, R.id.tv_actual_temp, "field 'tvActualTemp'", TextView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before nulling the field, so the clearing below still reaches
    // the activity while a repeat call sees null.
    HeatingPanelActivity target = this.target;
    // A second call to unbind lands here and throws, because the first call already nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views, so none of them is held
    // past unbind.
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
    target.tvLastReportTime = null;
    target.sbLock = null;
    target.rlLock = null;
    target.rlPosition = null;
    target.tvActualTemp = null;
    target.rlOfflineHint = null;
    target.ivOfflineClose = null;
  }
}
