/*
 * Binds the six views of JointControlSetActivity's layout to its fields and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, and the
 * two-argument one searches whatever root view it is given.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class JointControlSetActivity_ViewBinding implements Unbinder {
    private JointControlSetActivity target;

    public JointControlSetActivity_ViewBinding(JointControlSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JointControlSetActivity_ViewBinding(JointControlSetActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type. The layout must therefore hold all six views with exactly these types.
        target.rvTargetType = Utils.findRequiredViewAsType(source, R.id.rv_target_type, "field 'rvTargetType'", RecyclerView.class);
        target.llSourceDevice = Utils.findRequiredViewAsType(source, R.id.ll_source_device, "field 'llSourceDevice'", LinearLayout.class);
        target.rvTargetMode = Utils.findRequiredViewAsType(source, R.id.rv_target_mode, "field 'rvTargetMode'", RecyclerView.class);
        target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
        target.rlSetTime = Utils.findRequiredViewAsType(source, R.id.rl_set_time, "field 'rlSetTime'", RelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        JointControlSetActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind sees null and
        // throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTargetType = null;
        target.llSourceDevice = null;
        target.rvTargetMode = null;
        target.tvNext = null;
        target.rlSetTime = null;
        target.tvTime = null;
    }
}
