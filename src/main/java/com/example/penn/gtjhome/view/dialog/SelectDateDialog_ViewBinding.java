/*
 * Connects SelectDateDialog's year wheel, month wheel and two buttons to the views in an inflated
 * layout, and clears those fields again on unbind.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectDateDialog_ViewBinding implements Unbinder {
    private SelectDateDialog target;

    public SelectDateDialog_ViewBinding(SelectDateDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view has another
        // type, so the layout must contain all four views.
        target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", com.contrarywind.view.WheelView.class);
        target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", com.contrarywind.view.WheelView.class);
        target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
    }

    @Override
    public void unbind() {
        SelectDateDialog target = this.target;
        // A second unbind call fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvYear = null;
        target.wvMonth = null;
        target.cancelButton = null;
        target.confirmButton = null;
    }
}
