/*
 * Ties the room-name TextView and the ImageView of SelectRoomAdapter.RoomViewHolder to the views
 * with matching ids in a list row, and clears both fields on unbind.
 */
package com.example.penn.gtjhome.view.popupwindow.commondevicemanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectRoomAdapter$RoomViewHolder_ViewBinding implements Unbinder {
  private SelectRoomAdapter.RoomViewHolder target;

  public SelectRoomAdapter$RoomViewHolder_ViewBinding(SelectRoomAdapter.RoomViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the row layout or the view
    // has the wrong type.
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectRoomAdapter.RoomViewHolder target = this.target;
    // A second unbind throws because the first one already nulled the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomName = null;
    target.ivAdd = null;
  }
}
