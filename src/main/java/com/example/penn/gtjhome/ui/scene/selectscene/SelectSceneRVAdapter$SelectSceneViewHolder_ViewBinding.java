/*
 * Finds the icon, name and check views inside one scene row and assigns them to the view holder's
 * fields. unbind nulls those fields and may be called only once.
 */
package com.example.penn.gtjhome.ui.scene.selectscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectSceneRVAdapter$SelectSceneViewHolder_ViewBinding implements Unbinder {
  private SelectSceneRVAdapter.SelectSceneViewHolder target;

  /**
   * Each view lookup throws if its id is missing from the row layout or has a different view type.
   */
  public SelectSceneRVAdapter$SelectSceneViewHolder_ViewBinding(SelectSceneRVAdapter.SelectSceneViewHolder target,
      View source) {
    this.target = target;

    target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectSceneRVAdapter.SelectSceneViewHolder target = this.target;
    // Guards against a repeated unbind, which would otherwise pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneIcon = null;
    target.tvRoomName = null;
    target.ivCheck = null;
  }
}
