/*
 * Finds SelectPushTypeDialog's wheel and its cancel and confirm text views in an inflated layout,
 * assigns them to its fields, and sets them back to null on unbind.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;

public class SelectPushTypeDialog_ViewBinding implements Unbinder {
    private SelectPushTypeDialog target;

    public SelectPushTypeDialog_ViewBinding(SelectPushTypeDialog target, View source) {
        this.target = target;

        // Throws when an id is missing from source or the view found has another type.
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WheelView.class);
    }

    @Override
    public void unbind() {
        SelectPushTypeDialog target = this.target;
        // Rejects a second unbind instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvSure = null;
        target.wv = null;
    }
}
