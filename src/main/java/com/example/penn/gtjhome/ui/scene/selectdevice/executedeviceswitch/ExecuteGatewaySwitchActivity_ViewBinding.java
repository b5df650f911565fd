/*
 * Binds the open and close text views of ExecuteGatewaySwitchActivity and releases them on unbind.
 * Lookups start from the given view, or from the activity's decor view when the single-argument
 * constructor is used.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ExecuteGatewaySwitchActivity_ViewBinding implements Unbinder {
    private ExecuteGatewaySwitchActivity target;

    public ExecuteGatewaySwitchActivity_ViewBinding(ExecuteGatewaySwitchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExecuteGatewaySwitchActivity_ViewBinding(ExecuteGatewaySwitchActivity target, View source) {
        this.target = target;
        // Both lookups throw if the id is missing from the layout or the view is not a TextView.
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);

    }

    @Override
    public void unbind() {
        ExecuteGatewaySwitchActivity target = this.target;
        // A second unbind throws because the target was set to null on the first, and the fields
        // are cleared only after that check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOpen = null;
        target.tvClose = null;

    }
}
