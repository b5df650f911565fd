/*
 * ButterKnife binding for one grid cell: it fills the holder's ivIcon from the row view passed in
 * as source and nulls it on unbind. It is built from SceneIconViewHolder's ButterKnife.bind call.
 */
package com.example.penn.gtjhome.ui.scene.sceneicon;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SceneIconRVAdapter$SceneIconViewHolder_ViewBinding implements Unbinder {
  private SceneIconRVAdapter.SceneIconViewHolder target;

  public SceneIconRVAdapter$SceneIconViewHolder_ViewBinding(SceneIconRVAdapter.SceneIconViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or it is not an ImageView.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SceneIconRVAdapter.SceneIconViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
  }
}
