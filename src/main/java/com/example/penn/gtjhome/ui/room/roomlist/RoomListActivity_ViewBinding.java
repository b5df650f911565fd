/*
 * Binds RoomListActivity's swipe list field to the rv_room view and sets it back to null on
 * unbind.
 */
package com.example.penn.gtjhome.ui.room.roomlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class RoomListActivity_ViewBinding implements Unbinder {
  private RoomListActivity target;

  public RoomListActivity_ViewBinding(RoomListActivity target) {
    // Searches from the window decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RoomListActivity_ViewBinding(RoomListActivity target, View source) {
    this.target = target;

    target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rv_room, "field 'rvRoom'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRoom = null;
  }
}
