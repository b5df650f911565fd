/*
 * Connects each view field of MultiSwitchActivity to the widget with the matching resource id, and
 * clears those fields on unbind. The one-argument constructor searches the window's decor view, so
 * the activity's layout must already be set. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with an exception naming the field when the id is
 * absent or the view has another type. Each instance binds once, and unbind may run only once
 * after that.
 */
package com.example.penn.gtjhome.ui.devicedetail.multidevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MultiSwitchActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have been cleared.
   */
  private MultiSwitchActivity target;

  public MultiSwitchActivity_ViewBinding(MultiSwitchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is searched under source, so it must be the root that holds the whole layout.
   */
  public MultiSwitchActivity_ViewBinding(MultiSwitchActivity target, View source) {
    this.target = target;

    target.ivOfflineClose = Utils.findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'", ImageView.class);
    target.rlOfflineHint = Utils.findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
    target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
    target.tvZigbeeMac = Utils.findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
    target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
    target.rlConfigGesture = Utils.findRequiredViewAsType(source, R.id.rl_config_gesture, "field 'rlConfigGesture'", RelativeLayout.class);
    target.rlConfigSwitch = Utils.findRequiredViewAsType(source, R.id.rl_config_switch, "field 'rlConfigSwitch'", RelativeLayout.class);
    // The view at this id must be a SwipeMenuRecyclerView, not a plain RecyclerView, or the type
    // check fails.
    target.rvPanelButton = Utils.findRequiredViewAsType(source, R.id.rv_panel_button, "field 'rvPanelButton'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    MultiSwitchActivity target = this.target;
    // Because this.target is nulled before the fields, a second unbind throws here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOfflineClose = null;
    target.rlOfflineHint = null;
    target.ivDevice = null;
    target.ivToSetName = null;
    target.tvDeviceName = null;
    target.rlSetName = null;
    target.ivToSetRoom = null;
    target.tvRoomName = null;
    target.rlDeviceRoom = null;
    target.tvZigbeeMac = null;
    target.tvLastReportTime = null;
    target.rlConfigGesture = null;
    target.rlConfigSwitch = null;
    target.rvPanelButton = null;
  }
}
