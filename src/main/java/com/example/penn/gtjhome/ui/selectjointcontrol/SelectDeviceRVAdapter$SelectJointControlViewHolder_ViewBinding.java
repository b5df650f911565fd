/*
 * Binds the four views of one row in the device selection grid to the fields of its view holder,
 * and clears them on unbind. Only the two-argument constructor exists, so a root view must be
 * passed; the holder passes its own itemView through ButterKnife.bind.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectDeviceRVAdapter$SelectJointControlViewHolder_ViewBinding implements Unbinder {
    private SelectDeviceRVAdapter.SelectJointControlViewHolder target;

    public SelectDeviceRVAdapter$SelectJointControlViewHolder_ViewBinding(SelectDeviceRVAdapter.SelectJointControlViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type makes the lookup throw with the field name.
        target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectDeviceRVAdapter.SelectJointControlViewHolder target = this.target;
        // A second unbind throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDevice = null;
        target.ivCheck = null;
        target.tvDeviceName = null;
        target.tvRoomName = null;
    }
}
