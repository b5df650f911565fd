/*
 * Connects the detail activity's @BindView fields to views in its layout, and disconnects them
 * again, for Butter Knife. The constructor looks up each id under a root view, checks its type and
 * assigns it to the matching activity field. unbind sets the same fields back to null so the
 * activity stops holding its views. One instance binds one target, and after unbind it cannot be
 * used again.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class NBElectricityMeterDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private NBElectricityMeterDetailActivity target;

    public NBElectricityMeterDetailActivity_ViewBinding(NBElectricityMeterDetailActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // window; the activity's content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups start from the given root view, so this form can bind against any view that contains
     * the layout.
     */
    public NBElectricityMeterDetailActivity_ViewBinding(NBElectricityMeterDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // description string names the field in the message. All 17 fields are bound here, one for
        // each @BindView field in the activity.
        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        target.ivToSetName = Utils.findRequiredViewAsType(source, R.id.iv_to_set_name, "field 'ivToSetName'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
        target.ivToSetRoom = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room, "field 'ivToSetRoom'", ImageView.class);
        target.tvAreaName = Utils.findRequiredViewAsType(source, R.id.tv_area_name, "field 'tvAreaName'", TextView.class);
        target.rlDeviceRoom = Utils.findRequiredViewAsType(source, R.id.rl_device_room, "field 'rlDeviceRoom'", RelativeLayout.class);
        target.tvImei = Utils.findRequiredViewAsType(source, R.id.tv_imei, "field 'tvImei'", TextView.class);
        target.tvLastReportTime = Utils.findRequiredViewAsType(source, R.id.tv_last_report_time, "field 'tvLastReportTime'", TextView.class);
        target.rlLastReportTime = Utils.findRequiredViewAsType(source, R.id.rl_last_report_time, "field 'rlLastReportTime'", RelativeLayout.class);
        target.tvRealTimeElectricity = Utils.findRequiredViewAsType(source, R.id.tv_real_time_electricity, "field 'tvRealTimeElectricity'", TextView.class);
        target.tvRealTime = Utils.findRequiredViewAsType(source, R.id.tv_real_time, "field 'tvRealTime'", TextView.class);
        target.llElectricityQueryHeader = Utils.findRequiredViewAsType(source, R.id.ll_electricity_query_header, "field 'llElectricityQueryHeader'", LinearLayout.class);
        target.tvStartNumber = Utils.findRequiredViewAsType(source, R.id.tv_start_number, "field 'tvStartNumber'", TextView.class);
        target.tvEndNumber = Utils.findRequiredViewAsType(source, R.id.tv_end_number, "field 'tvEndNumber'", TextView.class);
        target.tvMagnification = Utils.findRequiredViewAsType(source, R.id.tv_magnification, "field 'tvMagnification'", TextView.class);
        target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying into a local lets this.target be cleared first, while the fields below are still
        // nulled through the local.
        NBElectricityMeterDetailActivity target = this.target;
        // A second call finds target already null and throws, so unbind works only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is cleared here, one for one, so no view stays
        // reachable through the activity.
        target.ivDevice = null;
        target.ivToSetName = null;
        target.tvDeviceName = null;
        target.rlSetName = null;
        target.ivToSetRoom = null;
        target.tvAreaName = null;
        target.rlDeviceRoom = null;
        target.tvImei = null;
        target.tvLastReportTime = null;
        target.rlLastReportTime = null;
        target.tvRealTimeElectricity = null;
        target.tvRealTime = null;
        target.llElectricityQueryHeader = null;
        target.tvStartNumber = null;
        target.tvEndNumber = null;
        target.tvMagnification = null;
        target.tvElectricity = null;
    }
}
