/*
 * Binds the three option text views of ExecuteGatewaySoundActivity from a view tree and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * unbind nulls the target reference and the fields, and a second call throws.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.executedeviceswitch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ExecuteGatewaySoundActivity_ViewBinding implements Unbinder {
    private ExecuteGatewaySoundActivity target;

    public ExecuteGatewaySoundActivity_ViewBinding(ExecuteGatewaySoundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExecuteGatewaySoundActivity_ViewBinding(ExecuteGatewaySoundActivity target, View source) {
        this.target = target;

        // With ButterKnife, each lookup throws an exception naming the field if the id is absent
        // or the view is not a TextView.
        target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tvOption1'", TextView.class);
        target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tvOption2'", TextView.class);
        target.tvOption3 = Utils.findRequiredViewAsType(source, R.id.tv_option3, "field 'tvOption3'", TextView.class);
    }

    @Override
    public void unbind() {
        ExecuteGatewaySoundActivity target = this.target;
        // The target check comes before anything is cleared, so a repeated unbind fails fast
        // instead of touching a released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOption1 = null;
        target.tvOption2 = null;
        target.tvOption3 = null;
    }
}
