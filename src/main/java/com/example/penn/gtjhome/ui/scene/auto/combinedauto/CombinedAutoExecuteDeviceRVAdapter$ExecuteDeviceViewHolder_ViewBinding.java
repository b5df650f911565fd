/*
 * Fills the eight view fields of a CombinedAutoExecuteDeviceRVAdapter row holder from its item
 * view and nulls them again on unbind.
 */
package com.example.penn.gtjhome.ui.scene.auto.combinedauto;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class CombinedAutoExecuteDeviceRVAdapter$ExecuteDeviceViewHolder_ViewBinding implements Unbinder {
    private CombinedAutoExecuteDeviceRVAdapter.ExecuteDeviceViewHolder target;

    /**
     * Only a source-view constructor exists, because a row holder has no window. source is the row
     * inflated from item_scene_device_rv, and each of the eight ids must be present in it or
     * binding throws.
     */
    public CombinedAutoExecuteDeviceRVAdapter$ExecuteDeviceViewHolder_ViewBinding(CombinedAutoExecuteDeviceRVAdapter.ExecuteDeviceViewHolder target, View source) {
        this.target = target;

        target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
        target.tvDeviceDelayed = Utils.findRequiredViewAsType(source, R.id.tv_device_delayed, "field 'tvDeviceDelayed'", TextView.class);
        target.tvDeviceState = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tvDeviceState'", TextView.class);
        target.tvDeviceAndRoom = Utils.findRequiredViewAsType(source, R.id.tv_device_and_room, "field 'tvDeviceAndRoom'", TextView.class);
        target.tvDeviceBtnState = Utils.findRequiredViewAsType(source, R.id.tv_device_btn_state, "field 'tvDeviceBtnState'", TextView.class);
        target.llDeviceStateBtn = Utils.findRequiredViewAsType(source, R.id.ll_device_state_btn, "field 'llDeviceStateBtn'", LinearLayout.class);
        target.tvDeviceDelayedState = Utils.findRequiredViewAsType(source, R.id.tv_device_delayed_state, "field 'tvDeviceDelayedState'", TextView.class);
        target.llDeviceDelayedBtn = Utils.findRequiredViewAsType(source, R.id.ll_device_delayed_btn, "field 'llDeviceDelayedBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CombinedAutoExecuteDeviceRVAdapter.ExecuteDeviceViewHolder target = this.target;
        // Unbinding twice throws. The target reference is dropped first so the holder is no longer
        // held by this binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder's fields are null, so no data may be bound to a holder once it has
        // been unbound.
        target.ivDeviceIcon = null;
        target.tvDeviceDelayed = null;
        target.tvDeviceState = null;
        target.tvDeviceAndRoom = null;
        target.tvDeviceBtnState = null;
        target.llDeviceStateBtn = null;
        target.tvDeviceDelayedState = null;
        target.llDeviceDelayedBtn = null;
    }
}
