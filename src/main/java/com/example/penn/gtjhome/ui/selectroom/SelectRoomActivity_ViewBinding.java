/*
 * Finds the complete button and the room list and stores them on SelectRoomActivity, then clears
 * them again on unbind. The one-argument constructor searches the window's whole decor view, so it
 * has to run after the activity's layout is set. A second unbind throws because the target is
 * already null.
 */
package com.example.penn.gtjhome.ui.selectroom;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectRoomActivity_ViewBinding implements Unbinder {
  private SelectRoomActivity target;

  public SelectRoomActivity_ViewBinding(SelectRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectRoomActivity_ViewBinding(SelectRoomActivity target, View source) {
    this.target = target;

    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.rvSelectRoom = Utils.findRequiredViewAsType(source, R.id.rv_select_room, "field 'rvSelectRoom'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvComplete = null;
    target.rvSelectRoom = null;
  }
}
