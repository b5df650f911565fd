/*
 * Binds one room row holder's name text and check image to views inside that row, and nulls them
 * on unbind. A lookup fails if the id is missing or the type differs, and a second unbind throws
 * because the target is already null.
 */
package com.example.penn.gtjhome.ui.adddevice.savedevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SaveDeviceRoomRvAdapter$SaveRoomViewHolder_ViewBinding implements Unbinder {
    private SaveDeviceRoomRvAdapter.SaveRoomViewHolder target;

    public SaveDeviceRoomRvAdapter$SaveRoomViewHolder_ViewBinding(SaveDeviceRoomRvAdapter.SaveRoomViewHolder target, View source) {
        this.target = target;

        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        SaveDeviceRoomRvAdapter.SaveRoomViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRoomName = null;
        target.ivCheck = null;
    }
}
