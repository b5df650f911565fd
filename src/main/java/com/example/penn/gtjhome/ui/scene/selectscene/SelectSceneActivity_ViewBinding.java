/*
 * Binds the scene activity's rv_scene view into its rvScene field, and clears that field on
 * unbind.
 */
package com.example.penn.gtjhome.ui.scene.selectscene;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectSceneActivity_ViewBinding implements Unbinder {
  private SelectSceneActivity target;

  public SelectSceneActivity_ViewBinding(SelectSceneActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSceneActivity_ViewBinding(SelectSceneActivity target, View source) {
    this.target = target;

    target.rvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rvScene'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectSceneActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvScene = null;
  }
}
