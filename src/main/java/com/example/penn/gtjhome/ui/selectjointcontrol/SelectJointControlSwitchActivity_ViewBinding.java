/*
 * Binds the open and close buttons of SelectJointControlSwitchActivity to its fields and clears
 * them on unbind. The one-argument constructor searches the activity's window decor view.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectJointControlSwitchActivity_ViewBinding implements Unbinder {
    private SelectJointControlSwitchActivity target;

    public SelectJointControlSwitchActivity_ViewBinding(SelectJointControlSwitchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectJointControlSwitchActivity_ViewBinding(SelectJointControlSwitchActivity target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type throws with the field name.
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectJointControlSwitchActivity target = this.target;
        // A second unbind throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOpen = null;
        target.tvClose = null;
    }
}
