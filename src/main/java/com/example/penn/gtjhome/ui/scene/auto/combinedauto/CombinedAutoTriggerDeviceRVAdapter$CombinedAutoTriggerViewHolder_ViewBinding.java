/*
 * Fills the icon and name views of a combined auto trigger row holder from its item view and nulls
 * them on unbind.
 */
package com.example.penn.gtjhome.ui.scene.auto.combinedauto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class CombinedAutoTriggerDeviceRVAdapter$CombinedAutoTriggerViewHolder_ViewBinding implements Unbinder {
    private CombinedAutoTriggerDeviceRVAdapter.CombinedAutoTriggerViewHolder target;

    /**
     * source is the holder's row view. Both ids are required, so a row layout without iv_device or
     * tv_device_name fails when the holder is created.
     */
    public CombinedAutoTriggerDeviceRVAdapter$CombinedAutoTriggerViewHolder_ViewBinding(CombinedAutoTriggerDeviceRVAdapter.CombinedAutoTriggerViewHolder target, View source) {
        this.target = target;

        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    }

    @Override
    public void unbind() {
        CombinedAutoTriggerDeviceRVAdapter.CombinedAutoTriggerViewHolder target = this.target;
        // Calling unbind a second time throws. The target is dropped before its two fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDevice = null;
        target.tvDeviceName = null;
    }
}
