/*
 * Connects OpenDeviceListActivity's rvOpenDevice field to the RecyclerView with id rv_open_device,
 * and clears it again on unbind.
 */
package com.example.penn.gtjhome.ui.opendevicelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class OpenDeviceListActivity_ViewBinding implements Unbinder {
    private OpenDeviceListActivity target;

    public OpenDeviceListActivity_ViewBinding(OpenDeviceListActivity target) {
        // Without an explicit root, the view is looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OpenDeviceListActivity_ViewBinding(OpenDeviceListActivity target, View source) {
        this.target = target;

        // Binding fails here if the layout lacks this id or the view is not a RecyclerView.
        target.rvOpenDevice = Utils.findRequiredViewAsType(source, R.id.rv_open_device, "field 'rvOpenDevice'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        OpenDeviceListActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOpenDevice = null;
    }
}
