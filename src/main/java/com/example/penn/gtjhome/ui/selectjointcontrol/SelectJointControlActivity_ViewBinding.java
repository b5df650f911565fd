/*
 * Binds the device grid and the complete button of SelectJointControlActivity to its fields and
 * clears them on unbind. The one-argument constructor searches the activity's window decor view.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectJointControlActivity_ViewBinding implements Unbinder {
    private SelectJointControlActivity target;

    public SelectJointControlActivity_ViewBinding(SelectJointControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectJointControlActivity_ViewBinding(SelectJointControlActivity target, View source) {
        this.target = target;

        // Both views must exist in the layout with these types, or the lookup throws and names the
        // field.
        target.rvSelectDevice = Utils.findRequiredViewAsType(source, R.id.rv_select_device, "field 'rvSelectDevice'", RecyclerView.class);
        target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectJointControlActivity target = this.target;
        // A second unbind throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSelectDevice = null;
        target.tvComplete = null;
    }
}
