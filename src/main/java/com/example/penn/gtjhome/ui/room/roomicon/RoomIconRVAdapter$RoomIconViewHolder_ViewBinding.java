/*
 * Sets the view holder's icon ImageView from the item view passed as source, and sets it back to
 * null on unbind.
 */
package com.example.penn.gtjhome.ui.room.roomicon;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class RoomIconRVAdapter$RoomIconViewHolder_ViewBinding implements Unbinder {
  private RoomIconRVAdapter.RoomIconViewHolder target;

  public RoomIconRVAdapter$RoomIconViewHolder_ViewBinding(RoomIconRVAdapter.RoomIconViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout lacks iv_icon or if that view is not an ImageView.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RoomIconRVAdapter.RoomIconViewHolder target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
  }
}
