/*
 * Attaches SelectTime2Dialog's wheel and its cancel and confirm buttons from an inflated layout to
 * the dialog's fields, and sets them back to null on unbind.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectTime2Dialog_ViewBinding implements Unbinder {
    private SelectTime2Dialog target;

    public SelectTime2Dialog_ViewBinding(SelectTime2Dialog target, View source) {
        this.target = target;

        // Throws when an id is absent from source or the view has a different type, so the layout
        // must hold all three views.
        target.wvSecond = Utils.findRequiredViewAsType(source, R.id.wv_second, "field 'wvSecond'", com.contrarywind.view.WheelView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
    }

    @Override
    public void unbind() {
        SelectTime2Dialog target = this.target;
        // A repeated unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvSecond = null;
        target.cancelButton = null;
        target.confirmButton = null;
    }
}
