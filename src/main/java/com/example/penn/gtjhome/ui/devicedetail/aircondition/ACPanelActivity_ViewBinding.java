/*
 * Looks up the views of the air-conditioner panel layout by resource id and stores each one in the
 * matching field of an ACPanelActivity, then clears those fields again on unbind. One constructor
 * searches the activity's whole window, while the other searches any root view it is given. The
 * target reference is the only shared state: it is set at construction and nulled by the first
 * unbind, so binding and unbinding happen once per instance.
 */
package com.example.penn.gtjhome.ui.devicedetail.aircondition;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.BaselineTextView;
import com.xw.repo.BubbleSeekBar;

public class ACPanelActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled, or null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  private ACPanelActivity target;

  public ACPanelActivity_ViewBinding(ACPanelActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content is
    // reachable. The layout must already be set, because every lookup below is a required one.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the fields in declaration order, and each lookup both finds the view by id and casts
   * it to the field's type. The quoted string names the field for the message raised when a view
   * is absent or of the wrong type.
   */
  public ACPanelActivity_ViewBinding(ACPanelActivity target, View source) {
    this.target = target;

    target.tvTem = Utils.findRequiredViewAsType(source, R.id.tv_tem, "field 'tvTem'", BaselineTextView.class);
    target.llMinusTem = Utils.findRequiredViewAsType(source, R.id.ll_minus_tem, "field 'llMinusTem'", LinearLayout.class);
    target.llAddTem = Utils.findRequiredViewAsType(source, R.id.ll_add_tem, "field 'llAddTem'", LinearLayout.class);
    // center1 and center2 are fetched as plain View with no type argument, so no cast is checked
    // for them.
    target.center1 = Utils.findRequiredView(source, R.id.center1, "field 'center1'");
    target.tvAirSpeed = Utils.findRequiredViewAsType(source, R.id.tv_air_speed, "field 'tvAirSpeed'", TextView.class);
    target.center2 = Utils.findRequiredView(source, R.id.center2, "field 'center2'");
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    target.rvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'rvMode'", RecyclerView.class);
    target.bsbAirSpeed = Utils.findRequiredViewAsType(source, R.id.bsb_air_speed, "field 'bsbAirSpeed'", BubbleSeekBar.class);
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
    target.sbLock = Utils.findRequiredViewAsType(source, R.id.sb_lock, "field 'sbLock'", SwitchView.class);
    target.rlLock = Utils.findRequiredViewAsType(source, R.id.rl_lock, "field 'rlLock'", RelativeLayout.class);
    target.rlPosition = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rlPosition'", RelativeLayout.class);
    target.tvActualTemp = Utils.findRequiredViewAsType(source, R.id.tv_actual_temp, "field 'tvActualTemp'", TextView.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local before nulling the field, so the clearing below still has the
    // activity to work on.
    ACPanelActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they are no longer
    // reachable through it after unbind.
    target.tvTem = null;
    target.llMinusTem = null;
    target.llAddTem = null;
    target.center1 = null;
    target.tvAirSpeed = null;
    target.center2 = null;
    target.tvMode = null;
    target.ivMode = null;
    target.rvMode = null;
    target.bsbAirSpeed = null;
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
    target.sbLock = null;
    target.rlLock = null;
    target.rlPosition = null;
    target.tvActualTemp = null;
    target.tvLastReportTime = null;
    target.rlOfflineHint = null;
    target.ivOfflineClose = null;
  }
}
