/*
 * Fills the eight view fields of a scene row holder from the row's view, and nulls them on unbind
 * so the holder no longer refers to those views.
 */
package com.example.penn.gtjhome.ui.index.smart.scene;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SceneRVAdapter$SceneViewHolder_ViewBinding implements Unbinder {
  private SceneRVAdapter.SceneViewHolder target;

  public SceneRVAdapter$SceneViewHolder_ViewBinding(SceneRVAdapter.SceneViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required. If the row layout lacks one of these ids, or has a different view
    // type for it, binding fails here and the message names the field, for example field
    // 'ivSceneIcon'.
    target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
    target.ivExecute = Utils.findRequiredViewAsType(source, R.id.iv_execute, "field 'ivExecute'", ImageView.class);
    target.ivExecuting = Utils.findRequiredViewAsType(source, R.id.iv_executing, "field 'ivExecuting'", ImageView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.llExecute = Utils.findRequiredViewAsType(source, R.id.ll_execute, "field 'llExecute'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tvCombined = Utils.findRequiredViewAsType(source, R.id.tv_combined, "field 'tvCombined'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneRVAdapter.SceneViewHolder target = this.target;
    // Unbind works only once. target is nulled before the fields, so a repeated call hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneIcon = null;
    target.ivExecute = null;
    target.ivExecuting = null;
    target.tvSceneName = null;
    target.llEdit = null;
    target.llExecute = null;
    target.llDelete = null;
    target.tvCombined = null;
  }
}
