/*
 * Ties the four view fields of a gateway row holder to the views with matching ids in the row and
 * clears them on unbind. Each lookup fails if its view is missing or has the wrong type. Unbind
 * may run only once, leaving all four fields null.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.subdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class GatewayRVAdapter$GatewayViewHolder_ViewBinding implements Unbinder {
    private GatewayRVAdapter.GatewayViewHolder target;

    public GatewayRVAdapter$GatewayViewHolder_ViewBinding(GatewayRVAdapter.GatewayViewHolder target, View source) {
        this.target = target;

        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        // Like the others, this throws with the quoted field name if iv_offline is not an
        // ImageView in the row layout.
        target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceRoom = Utils.findRequiredViewAsType(source, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
    }

    @Override
    public void unbind() {
        GatewayRVAdapter.GatewayViewHolder target = this.target;
        // Calling unbind twice throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDevice = null;
        target.ivOffline = null;
        target.tvDeviceName = null;
        target.tvDeviceRoom = null;
    }
}
