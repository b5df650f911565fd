/*
 * Finds the two text views of ExecuteGatewayFunctionActivity in a view tree, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ExecuteGatewayFunctionActivity_ViewBinding implements Unbinder {
    private ExecuteGatewayFunctionActivity target;

    /**
     * Binds against the activity's whole window, so its layout must already be set.
     */
    public ExecuteGatewayFunctionActivity_ViewBinding(ExecuteGatewayFunctionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Both ids are required, so a layout missing either one fails here instead of later.
     */
    public ExecuteGatewayFunctionActivity_ViewBinding(ExecuteGatewayFunctionActivity target, View source) {
        this.target = target;

        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    }

    @Override
    public void unbind() {
        ExecuteGatewayFunctionActivity target = this.target;
        // A second unbind is rejected, because target was cleared by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvOpen = null;
        target.tvClose = null;
    }
}
