/*
 * Connects the activity's view fields to the views in its layout and clears them again. The
 * two-argument constructor looks up each view by id under a root view and assigns it to the
 * matching field of the target. Unbind then sets all those fields to null and drops the target, so
 * it can run only once per binding.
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

public class AirConditionActivity_ViewBinding implements Unbinder {
    private AirConditionActivity target;

    /**
     * Uses the window's decor view as the root, so it needs an activity whose content view is
     * already set.
     */
    public AirConditionActivity_ViewBinding(AirConditionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup goes through findRequiredView or findRequiredViewAsType, which fail when the id
     * is absent or the view has the wrong type. The quoted field names appear in that failure
     * message.
     */
    public AirConditionActivity_ViewBinding(AirConditionActivity target, View source) {
        this.target = target;

        target.tvTem = Utils.findRequiredViewAsType(source, R.id.tv_tem, "field 'tvTem'", BaselineTextView.class);
        target.llMinusTem = Utils.findRequiredViewAsType(source, R.id.ll_minus_tem, "field 'llMinusTem'", LinearLayout.class);
        target.llAddTem = Utils.findRequiredViewAsType(source, R.id.ll_add_tem, "field 'llAddTem'", LinearLayout.class);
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
    }

    @Override
    public void unbind() {
        AirConditionActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is already null after
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so this binding no longer holds the
        // activity.
        this.target = null;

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
