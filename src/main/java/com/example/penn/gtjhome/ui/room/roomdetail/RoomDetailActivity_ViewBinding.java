/*
 * Binds the room detail screen's seven views to RoomDetailActivity fields, which initView and
 * bindListener then use, and clears them again on unbind. Either constructor performs all the
 * lookups, and unbind is valid once per binding.
 */
package com.example.penn.gtjhome.ui.room.roomdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class RoomDetailActivity_ViewBinding implements Unbinder {
    private RoomDetailActivity target;

    public RoomDetailActivity_ViewBinding(RoomDetailActivity target) {
        // Searches the activity's whole window, so these ids must be in the content the activity
        // has already set.
        this(target, target.getWindow().getDecorView());
    }

    public RoomDetailActivity_ViewBinding(RoomDetailActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view class throws here, at bind time, instead of failing later
        // when a listener is set.
        target.ivSetRoomName = Utils.findRequiredViewAsType(source, R.id.iv_set_room_name, "field 'ivSetRoomName'", ImageView.class);
        target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
        target.rlSetName = Utils.findRequiredViewAsType(source, R.id.rl_set_name, "field 'rlSetName'", RelativeLayout.class);
        target.ivToSetRoomImg = Utils.findRequiredViewAsType(source, R.id.iv_to_set_room_img, "field 'ivToSetRoomImg'", ImageView.class);
        target.ivRoomImg = Utils.findRequiredViewAsType(source, R.id.iv_room_img, "field 'ivRoomImg'", ImageView.class);
        target.rlDeviceRoomImg = Utils.findRequiredViewAsType(source, R.id.rl_device_room_img, "field 'rlDeviceRoomImg'", RelativeLayout.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    }

    @Override
    public void unbind() {
        RoomDetailActivity target = this.target;
        // A repeat unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, code in the activity that touches these fields will hit null.
        target.ivSetRoomName = null;
        target.tvRoomName = null;
        target.rlSetName = null;
        target.ivToSetRoomImg = null;
        target.ivRoomImg = null;
        target.rlDeviceRoomImg = null;
        target.tvSave = null;
    }
}
