/*
 * Connects RoomIconActivity's three view fields to views in its layout through ButterKnife and
 * clears them again on unbind.
 */
package com.example.penn.gtjhome.ui.room.roomicon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class RoomIconActivity_ViewBinding implements Unbinder {
  private RoomIconActivity target;

  public RoomIconActivity_ViewBinding(RoomIconActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RoomIconActivity_ViewBinding(RoomIconActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.ivSelectedIcon = Utils.findRequiredViewAsType(source, R.id.iv_selected_icon, "field 'ivSelectedIcon'", ImageView.class);
    target.rvRoomIcon = Utils.findRequiredViewAsType(source, R.id.rv_room_icon, "field 'rvRoomIcon'", RecyclerView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomIconActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectedIcon = null;
    target.rvRoomIcon = null;
    target.tvSave = null;
  }
}
