/*
 * Binds the sensor detail screen's views to the fields of a SensorDeviceActivity and clears them
 * again. The constructors look up each view by id under a root view and store it in the matching
 * field of the target. unbind releases those references once the screen is done with them. Butter
 * Knife's findRequiredViewAsType fails with an exception naming the field if an id is absent or
 * the view has the wrong type, so the layout must contain every id used here.
 */
package com.example.penn.gtjhome.ui.devicedetail.sensordevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SensorDeviceActivity_ViewBinding implements Unbinder{
    /**
     * Holds the bound activity until unbind, which sets it to null. A null value is how a second
     * unbind call is detected.
     */
    private SensorDeviceActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs, or the lookups fail.
     */
    public SensorDeviceActivity_ViewBinding(SensorDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup below searches under source. The quoted field text appears only in the error
     * raised when a view is missing or has the wrong type.
     */
    public SensorDeviceActivity_ViewBinding(SensorDeviceActivity target, View source) {
        this.target = target;

        target.ivDevice = Utils
                .findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        target.tvDeviceName = Utils
                .findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.rlSetName = Utils
                .findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
        target.ivToSetRoom = Utils
                .findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
        target.tvRoomName = Utils
                .findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        target.rlDeviceRoom = Utils
                .findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'",
                        RelativeLayout.class);
        target.tvZigbeeMac = Utils
                .findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'", TextView.class);
        target.ivSetPushType = Utils
                .findRequiredViewAsType(source, R.id.iv_set_push_type, "field 'ivSetPushType'",
                        ImageView.class);
        target.tvPushType = Utils
                .findRequiredViewAsType(source, R.id.tv_push_type, "field 'tvPushType'", TextView.class);
        target.rlPushType = Utils
                .findRequiredViewAsType(source, R.id.rl_push_type, "field 'rlPushType'",
                        RelativeLayout.class);
        target.rlViewLog = Utils
                .findRequiredViewAsType(source, R.id.rl_view_log, "field 'rlViewLog'",
                        RelativeLayout.class);
        // The two status rows each bind a container, a label and a content text, in the same
        // pattern for rows 1 and 2.
        target.rlStatus1 = Utils
                .findRequiredViewAsType(source, R.id.rl_status_1, "field 'rlStatus1'",
                        RelativeLayout.class);
        target.tvStatus1 = Utils
                .findRequiredViewAsType(source, R.id.tv_status_1, "field 'tvStatus1'",
                        TextView.class);
        target.tvStatusContent1 = Utils
                .findRequiredViewAsType(source, R.id.tv_status_content_1, "field 'tvStatusContent1'", TextView.class);
        target.rlStatus2 = Utils
                .findRequiredViewAsType(source, R.id.rl_status_2, "field 'rlStatus2'",
                        RelativeLayout.class);
        target.tvStatus2 = Utils
                .findRequiredViewAsType(source, R.id.tv_status_2, "field 'tvStatus2'",
                        TextView.class);
        target.tvStatusContent2 = Utils
                .findRequiredViewAsType(source, R.id.tv_status_content_2, "field 'tvStatusContent2'", TextView.class);
        // The report-time, light-time, offline-hint and battery views follow the same lookup
        // pattern as the rows above.
        target.tvLastReportTime = Utils
                .findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
        target.tvLightTime = Utils
                .findRequiredViewAsType(source, R.id.tv_light_time, "field 'tvLightTime'", TextView.class);
        target.rlSetLightTime = Utils
                .findRequiredViewAsType(source, R.id.rl_set_light_time, "field 'rlSetLightTime'", RelativeLayout.class);
        target.rlOfflineHint = Utils
                .findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'", RelativeLayout.class);
        target.rlBatteryStatus = Utils
                .findRequiredViewAsType(source, R.id.rl_battery_status, "field 'rlBatteryStatus'", RelativeLayout.class);
        target.tvBatteryStatus = Utils
                .findRequiredViewAsType(source, R.id.tv_battery_status, "field 'tvBatteryStatus'", TextView.class);
    }

    /**
     * Tears the binding down in a fixed order: it detects a repeat call first, then detaches the
     * target, then clears the fields.
     */
    @Override
    public void unbind() {
        SensorDeviceActivity target = this.target;
        // A second call fails here instead of silently doing nothing, because target was nulled by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before its fields are cleared, so a repeat call hits the check
        // above even if clearing the fields fails partway.
        this.target = null;

        // Nulls each view field so the activity holds no view references after unbinding; the list
        // mirrors the assignments in the constructor.
        target.ivDevice = null;
        target.tvDeviceName = null;
        target.rlSetName = null;
        target.ivToSetRoom = null;
        target.tvRoomName = null;
        target.rlDeviceRoom = null;
        target.tvZigbeeMac = null;
        target.ivSetPushType = null;
        target.tvPushType = null;
        target.rlPushType = null;
        target.rlViewLog = null;
        target.rlStatus1 = null;
        target.tvStatus1 = null;
        target.tvStatusContent1 = null;
        target.rlStatus2 = null;
        target.tvStatus2 = null;
        target.tvStatusContent2 = null;
        target.tvLastReportTime = null;
        target.tvLightTime = null;
        target.rlSetLightTime = null;
        target.rlOfflineHint = null;
        target.rlBatteryStatus = null;
        target.tvBatteryStatus = null;
    }
}
