/*
 * Ties the four view fields of a device row holder to the views with matching ids inside the row,
 * and clears them again on unbind. The constructor looks each view up by id. Unbind may run only
 * once, after which the holder's fields are null.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.subdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class DeviceRVAdapter$DeviceViewHolder_ViewBinding implements Unbinder {
    private DeviceRVAdapter.DeviceViewHolder target;

    public DeviceRVAdapter$DeviceViewHolder_ViewBinding(DeviceRVAdapter.DeviceViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, and
        // the quoted field name appears in that error message.
        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvDeviceRoom = Utils.findRequiredViewAsType(source, R.id.tv_device_room, "field 'tvDeviceRoom'", TextView.class);
        target.rlChecked = Utils.findRequiredViewAsType(source, R.id.rl_checked, "field 'rlChecked'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DeviceRVAdapter.DeviceViewHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDevice = null;
        target.tvDeviceName = null;
        target.tvDeviceRoom = null;
        target.rlChecked = null;
    }
}
