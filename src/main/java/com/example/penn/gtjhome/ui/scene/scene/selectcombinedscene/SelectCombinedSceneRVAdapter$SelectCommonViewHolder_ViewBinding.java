/*
 * ButterKnife view binding for a scene row holder: the constructor finds the icon, name and check
 * views in the row view and stores them in the holder's fields; unbind nulls those fields and
 * throws if it is called after the bindings were cleared.
 */
package com.example.penn.gtjhome.ui.scene.scene.selectcombinedscene;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectCombinedSceneRVAdapter$SelectCommonViewHolder_ViewBinding implements Unbinder {
  private SelectCombinedSceneRVAdapter.SelectCommonViewHolder target;

  @UiThread
  public SelectCombinedSceneRVAdapter$SelectCommonViewHolder_ViewBinding(SelectCombinedSceneRVAdapter.SelectCommonViewHolder target,
      View source) {
    this.target = target;

    target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectCombinedSceneRVAdapter.SelectCommonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneIcon = null;
    target.tvRoomName = null;
    target.ivCheck = null;
  }
}
