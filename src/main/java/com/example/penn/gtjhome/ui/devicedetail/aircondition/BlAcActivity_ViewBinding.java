/*
 * Connects the air-conditioner screen's view fields to the widgets in its layout and later
 * disconnects them. The constructor resolves each resource id inside a root view and stores the
 * result directly in the activity's package-visible fields. unbind reverses this by nulling every
 * one of those fields. The binder holds its own reference to the activity it filled, and once
 * unbind runs that reference is dropped, so the binder cannot be used a second time.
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

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.BaselineTextView;
import com.xw.repo.BubbleSeekBar;

public class BlAcActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets this to null to mark the bindings as cleared.
   */
  private BlAcActivity target;

  /**
   * Searches the whole window, since the decor view is the root above the content layout and so
   * reaches every id set through setContentView; the window must already hold its content when
   * this runs.
   */
  public BlAcActivity_ViewBinding(BlAcActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All lookups happen once, here. Each required lookup throws an exception naming the field if
   * the id is absent, and the typed variant also throws when the found widget is not of the
   * requested class.
   */
  public BlAcActivity_ViewBinding(BlAcActivity target, View source) {
    this.target = target;

    target.tvTem = Utils.findRequiredViewAsType(source, R.id.tv_tem, "field 'tvTem'", BaselineTextView.class);
    target.llMinusTem = Utils.findRequiredViewAsType(source, R.id.ll_minus_tem, "field 'llMinusTem'", LinearLayout.class);
    target.llAddTem = Utils.findRequiredViewAsType(source, R.id.ll_add_tem, "field 'llAddTem'", LinearLayout.class);
    // center1 and center2 are bound as plain View, so no cast is done and any widget type at that
    // id is accepted.
    target.center1 = Utils.findRequiredView(source, R.id.center1, "field 'center1'");
    target.tvAirSpeed = Utils.findRequiredViewAsType(source, R.id.tv_air_speed, "field 'tvAirSpeed'", TextView.class);
    target.center2 = Utils.findRequiredView(source, R.id.center2, "field 'center2'");
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.ivMode = Utils.findRequiredViewAsType(source, R.id.iv_mode, "field 'ivMode'", ImageView.class);
    target.rvMode = Utils.findRequiredViewAsType(source, R.id.rv_mode, "field 'rvMode'", RecyclerView.class);
    // BubbleSeekBar comes from an external widget library, so the layout must declare that exact
    // class for this cast to succeed.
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
  }

  @Override
  public void unbind() {
    BlAcActivity target = this.target;
    // A second call finds the reference already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, and the fields are nulled through the local
    // copy, so the binder no longer holds the activity.
    this.target = null;

    // Nulling every field releases the views while the activity object lives on; any code that
    // reads these fields afterwards sees null.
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
  }
}
