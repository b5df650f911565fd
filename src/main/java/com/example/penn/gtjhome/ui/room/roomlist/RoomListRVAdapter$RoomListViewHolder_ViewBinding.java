/*
 * Assigns the room row holder's image, name and device count views from the row view, and sets all
 * three back to null on unbind.
 */
package com.example.penn.gtjhome.ui.room.roomlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class RoomListRVAdapter$RoomListViewHolder_ViewBinding implements Unbinder {
  private RoomListRVAdapter.RoomListViewHolder target;

  public RoomListRVAdapter$RoomListViewHolder_ViewBinding(RoomListRVAdapter.RoomListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different type, and
    // names the field in the message.
    target.ivRoomImg = Utils.findRequiredViewAsType(source, R.id.iv_room_img, "field 'ivRoomImg'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvRoomDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_room_device_num, "field 'tvRoomDeviceNum'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomListRVAdapter.RoomListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Throws on a repeated unbind because target is already null.
    this.target = null;

    target.ivRoomImg = null;
    target.tvRoomName = null;
    target.tvRoomDeviceNum = null;
  }
}
