/*
 * Binds each view of the scene panel screen by id into the matching field of a ScenePanelActivity,
 * and clears those fields again on unbind. The one-argument constructor searches the activity
 * window's decor view, so the activity's layout must already be set when it runs. The two-argument
 * constructor searches any root view it is given. A binding can be unbound once; a second unbind
 * throws.
 */
package com.example.penn.gtjhome.ui.devicedetail.scenepanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ScenePanelActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterwards marks this binding as already
   * unbound.
   */
  private ScenePanelActivity target;

  public ScenePanelActivity_ViewBinding(ScenePanelActivity target) {
    // The decor view is the window's root, so ids anywhere in the content set by setContentView
    // are found from here.
    this(target, target.getWindow().getDecorView());
  }

  public ScenePanelActivity_ViewBinding(ScenePanelActivity target, View source) {
    this.target = target;

    // Each lookup both finds the view and casts it to the given class; a missing id or a view of
    // another type makes the call throw, and the quoted text such as "field 'ivDevice'" names the
    // field in that error.
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.rlBatteryStatus = Utils.findRequiredViewAsType(source, R.id.rl_battery_status, "field 'rlBatteryStatus'", RelativeLayout.class);
    target.tvBatteryStatus = Utils.findRequiredViewAsType(source, R.id.tv_battery_status, "field 'tvBatteryStatus'", TextView.class);
    // The layout must declare this view as a SwipeMenuRecyclerView (or a subclass), or the typed
    // lookup fails.
    target.rvPanelButton = Utils.findRequiredViewAsType(source, R.id.rv_panel_button, "field 'rvPanelButton'", SwipeMenuRecyclerView.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
    target.tvMoHuanHint = Utils.findRequiredViewAsType(source, R.id.tv_mohuan_hint, "field 'tvMoHuanHint'", TextView.class);
    target.tvLightTime = Utils.findRequiredViewAsType(source, R.id.tv_light_time, "field 'tvLightTime'", TextView.class);
    target.rlSetLightTime = Utils.findRequiredViewAsType(source, R.id.rl_set_light_time, "field 'rlSetLightTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ScenePanelActivity target = this.target;
    // The target is copied to a local first so this.target can be cleared before the fields are
    // nulled; with no target left, a repeated call throws instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views; after unbind these fields
    // read as null.
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.rlBatteryStatus = null;
    target.tvBatteryStatus = null;
    target.rvPanelButton = null;
    target.tvLastReportTime = null;
    target.rlOfflineHint = null;
    target.ivOfflineClose = null;
    target.tvMoHuanHint = null;
    target.tvLightTime = null;
    target.rlSetLightTime = null;
  }
}
