/*
 * ButterKnife binding that fills the preview image, the icon grid and the Save button of
 * SceneIconActivity by id. unbind nulls those fields and can run only once.
 */
package com.example.penn.gtjhome.ui.scene.sceneicon;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SceneIconActivity_ViewBinding implements Unbinder {
  private SceneIconActivity target;

  public SceneIconActivity_ViewBinding(SceneIconActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SceneIconActivity_ViewBinding(SceneIconActivity target, View source) {
    this.target = target;

    target.ivSelectedIcon = Utils.findRequiredViewAsType(source, R.id.iv_selected_icon, "field 'ivSelectedIcon'", ImageView.class);
    target.rvSceneIcon = Utils.findRequiredViewAsType(source, R.id.rv_scene_icon, "field 'rvSceneIcon'", RecyclerView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneIconActivity target = this.target;
    // Throws on a second call because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectedIcon = null;
    target.rvSceneIcon = null;
    target.tvSave = null;
  }
}
