/*
 * Binds the simple device screen's views to the fields of a SimpleDeviceActivity and clears them
 * on unbind. Each view is found by id under a root view and cast to its field's type, failing with
 * the quoted field name if the id is missing.
 */
package com.example.penn.gtjhome.ui.devicedetail.simpledevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SimpleDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which lets a second unbind be detected.
     */
    private SimpleDeviceActivity target;

    public SimpleDeviceActivity_ViewBinding(SimpleDeviceActivity target) {
        // The decor view is only available once the activity's content is set, so this constructor
        // must run after that.
        this(target, target.getWindow().getDecorView());
    }

    public SimpleDeviceActivity_ViewBinding(SimpleDeviceActivity target, View source) {
        this.target = target;

        target.ivDevice = Utils
                .findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        target.tvDeviceName = Utils
                .findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.rlSetName = Utils
                .findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'",
                RelativeLayout.class);
        target.ivToSetRoom = Utils
                .findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'",
                ImageView.class);
        target.tvRoomName = Utils
                .findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'",
                TextView.class);
        target.rlDeviceRoom = Utils
                .findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'",
                RelativeLayout.class);
        target.tvZigbeeMac = Utils
                .findRequiredViewAsType(source, R.id.tv_zigbee_mac, "field 'tvZigbeeMac'",
                TextView.class);
        // The last-report row and its text are both bound because the activity changes the row's
        // visibility and the text's content separately.
        target.tvLastReportTime = Utils
                .findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'",
                        TextView.class);
        target.rlLastReportTime = Utils
                .findRequiredViewAsType(source, R.id.rl_last_report_time, "field 'rlLastReportTime'",
                        RelativeLayout.class);
        // The offline hint's container and its close icon are bound separately, since each has its
        // own click handler.
        target.rlOfflineHint = Utils
                .findRequiredViewAsType(source, R.id.rl_offline_hint, "field 'rlOfflineHint'",
                        RelativeLayout.class);
        target.ivOfflineClose = Utils
                .findRequiredViewAsType(source, R.id.iv_offline_close, "field 'ivOfflineClose'",
                        ImageView.class);
    }

    @Override
    public void unbind() {
        SimpleDeviceActivity target = this.target;
        // A repeated unbind fails here instead of clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same eleven fields assigned in the constructor, so the activity keeps no view
        // references after unbinding.
        target.ivDevice = null;
        target.tvDeviceName = null;
        target.rlSetName = null;
        target.ivToSetRoom = null;
        target.tvRoomName = null;
        target.rlDeviceRoom = null;
        target.tvZigbeeMac = null;
        target.tvLastReportTime = null;
        target.rlLastReportTime = null;
        target.rlOfflineHint = null;
        target.ivOfflineClose = null;
    }
}
