/*
 * Looks up a list row's icon, name and check views by id in the row view and stores them in the
 * holder's fields. unbind clears the fields and the target reference and throws if it is called
 * again.
 */
package com.example.penn.gtjhome.ui.selectcommonscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectCommonSceneRVAdapter$SelectCommonViewHolder_ViewBinding implements Unbinder {
  private SelectCommonSceneRVAdapter.SelectCommonViewHolder target;

  public SelectCommonSceneRVAdapter$SelectCommonViewHolder_ViewBinding(SelectCommonSceneRVAdapter.SelectCommonViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType requires each id to exist in the row layout with the given type, so a
    // mismatch fails when the holder is created.
    target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectCommonSceneRVAdapter.SelectCommonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneIcon = null;
    target.tvRoomName = null;
    target.ivCheck = null;
  }
}
