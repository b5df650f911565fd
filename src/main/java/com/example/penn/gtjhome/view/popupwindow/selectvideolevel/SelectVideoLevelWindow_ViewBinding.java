/*
 * Finds the three option views in the inflated source view by id and assigns them to the popup's
 * fields. The lookup fails if a view is missing or has the wrong type. unbind() clears those
 * fields and can run only once.
 */
package com.example.penn.gtjhome.view.popupwindow.selectvideolevel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectVideoLevelWindow_ViewBinding implements Unbinder {
    private SelectVideoLevelWindow target;

    public SelectVideoLevelWindow_ViewBinding(SelectVideoLevelWindow target, View source) {
        this.target = target;

        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv_0, "field 'tv0'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectVideoLevelWindow target = this.target;
        // A second call throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that any later unbind fails fast.
        this.target = null;

        target.tv2 = null;
        target.tv1 = null;
        target.tv0 = null;
    }
}
