/*
 * Wires the RecyclerView and empty-state layout of a RoomDevice2Fragment from its inflated view
 * into the fragment's fields, and nulls both again on unbind.
 */
package com.example.penn.gtjhome.ui.index.home.roomdevice;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class RoomDevice2Fragment_ViewBinding implements Unbinder {
    private RoomDevice2Fragment target;

    public RoomDevice2Fragment_ViewBinding(RoomDevice2Fragment target, View source) {
        this.target = target;

        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RoomDevice2Fragment target = this.target;
        // Each binding can be unbound once: a second call finds target already null and throws
        // rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDevice = null;
        target.llEmpty = null;
    }
}
