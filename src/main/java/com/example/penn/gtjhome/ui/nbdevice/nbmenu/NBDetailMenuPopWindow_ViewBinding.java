/*
 * Butter Knife binder for NBDetailMenuPopWindow. The constructor finds the recharge, history order
 * and delete text views under the inflated menu root and assigns them to the popup's fields.
 * unbind sets all three back to null.
 */
package com.example.penn.gtjhome.ui.nbdevice.nbmenu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class NBDetailMenuPopWindow_ViewBinding implements Unbinder {
    private NBDetailMenuPopWindow target;

    public NBDetailMenuPopWindow_ViewBinding(NBDetailMenuPopWindow target, View source) {
        this.target = target;

        target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
        target.tvHistoryOrder = Utils.findRequiredViewAsType(source, R.id.tv_history_order, "field 'tvHistoryOrder'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    }

    @Override
    public void unbind() {
        NBDetailMenuPopWindow target = this.target;
        // Throws on a second unbind, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRecharge = null;
        target.tvHistoryOrder = null;
        target.tvDelete = null;
    }
}
