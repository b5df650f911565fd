/*
 * Looks up the views of an AutoSceneActivity screen by resource id, stores them into the
 * activity's fields, and clears those fields again on unbind. A binding holds its target from
 * construction until unbind. Every lookup is required, so construction must come after the
 * activity's layout is in place. Each binding can be unbound only once.
 */
package com.example.penn.gtjhome.ui.scene.auto;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AutoSceneActivity_ViewBinding implements Unbinder {
    private AutoSceneActivity target;

    /**
     * Binds against the window's decor view, so the lookups search the whole activity layout.
     * getWindow() must already hold the inflated content by this point.
     */
    public AutoSceneActivity_ViewBinding(AutoSceneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType call throws an exception naming the field when the id is absent
     * from source or the view has an incompatible type. A layout change that drops or retypes any
     * of these thirteen ids therefore breaks binding at runtime.
     */
    public AutoSceneActivity_ViewBinding(AutoSceneActivity target, View source) {
        this.target = target;

        target.ivToSelectIcon = Utils.findRequiredViewAsType(source, R.id.iv_to_select_icon, "field 'ivToSelectIcon'", ImageView.class);
        target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
        target.rlIcon = Utils.findRequiredViewAsType(source, R.id.rl_icon, "field 'rlIcon'", RelativeLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tvTrigger = Utils.findRequiredViewAsType(source, R.id.tv_trigger, "field 'tvTrigger'", TextView.class);
        target.rlTrigger = Utils.findRequiredViewAsType(source, R.id.rl_trigger, "field 'rlTrigger'", RelativeLayout.class);
        target.ivAddExecuteDevice = Utils.findRequiredViewAsType(source, R.id.iv_add_execute_device, "field 'ivAddExecuteDevice'", ImageView.class);
        target.rvExecuteDevice = Utils.findRequiredViewAsType(source, R.id.rv_execute_device, "field 'rvExecuteDevice'", SwipeMenuRecyclerView.class);
        target.tvDefendStatus = Utils.findRequiredViewAsType(source, R.id.tv_defend_status, "field 'tvDefendStatus'", TextView.class);
        target.rlDefendStatus = Utils.findRequiredViewAsType(source, R.id.rl_defend_status, "field 'rlDefendStatus'", RelativeLayout.class);
        target.tvExecuteDeviceMax = Utils.findRequiredViewAsType(source, R.id.tv_execute_device_max, "field 'tvExecuteDeviceMax'", TextView.class);
        target.rlTriggerTime = Utils.findRequiredViewAsType(source, R.id.rl_trigger_time, "field 'rlTriggerTime'", RelativeLayout.class);
        target.tvTriggerTime = Utils.findRequiredViewAsType(source, R.id.tv_trigger_time, "field 'tvTriggerTime'", TextView.class);
    }

    @Override
    public void unbind() {
        AutoSceneActivity target = this.target;
        // A second unbind finds target already null and throws, rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so the binding object no longer
        // keeps the activity reachable.
        this.target = null;

        target.ivToSelectIcon = null;
        target.ivSceneIcon = null;
        target.rlIcon = null;
        target.etName = null;
        target.tvTrigger = null;
        target.rlTrigger = null;
        target.ivAddExecuteDevice = null;
        target.rvExecuteDevice = null;
        target.tvDefendStatus = null;
        target.rlDefendStatus = null;
        target.tvExecuteDeviceMax = null;
        target.rlTriggerTime = null;
        target.tvTriggerTime = null;
    }
}
