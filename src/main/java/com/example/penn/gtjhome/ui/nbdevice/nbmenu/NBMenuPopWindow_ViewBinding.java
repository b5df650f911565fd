/*
 * Butter Knife binder for NBMenuPopWindow. The constructor looks up the add-device and recharge
 * text views under the menu root and assigns them; unbind sets both back to null.
 */
package com.example.penn.gtjhome.ui.nbdevice.nbmenu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class NBMenuPopWindow_ViewBinding implements Unbinder {
    private NBMenuPopWindow target;

    public NBMenuPopWindow_ViewBinding(NBMenuPopWindow target, View source) {
        this.target = target;

        target.tvAddNBDevice = Utils.findRequiredViewAsType(source, R.id.tv_add_nb_device, "field 'tvAddNBDevice'", TextView.class);
        target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    }

    @Override
    public void unbind() {
        NBMenuPopWindow target = this.target;
        // unbind can run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAddNBDevice = null;
        target.tvRecharge = null;
    }
}
