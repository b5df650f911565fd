/*
 * Looks up the room name text and the check mark in a room row and assigns them to the
 * SelectRoomViewHolder; unbind nulls them again and throws if called a second time. A lookup
 * throws, naming the field, when the id is missing or the view has another type.
 */
package com.example.penn.gtjhome.ui.selectroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectRoomRVAdapter$SelectRoomViewHolder_ViewBinding implements Unbinder {
  private SelectRoomRVAdapter.SelectRoomViewHolder target;

  public SelectRoomRVAdapter$SelectRoomViewHolder_ViewBinding(SelectRoomRVAdapter.SelectRoomViewHolder target,
      View source) {
    this.target = target;

    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectRoomRVAdapter.SelectRoomViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomName = null;
    target.ivCheck = null;
  }
}
