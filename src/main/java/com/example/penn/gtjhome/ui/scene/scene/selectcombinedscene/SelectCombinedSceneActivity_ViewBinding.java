/*
 * ButterKnife view binding for SelectCombinedSceneActivity: the constructor looks up the three
 * required views by id and assigns them to the activity's fields, and unbind clears those fields
 * once.
 */
package com.example.penn.gtjhome.ui.scene.scene.selectcombinedscene;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectCombinedSceneActivity_ViewBinding implements Unbinder {
  private SelectCombinedSceneActivity target;

  @UiThread
  public SelectCombinedSceneActivity_ViewBinding(SelectCombinedSceneActivity target) {
    // Without an explicit root view, the lookup starts at the activity window's decor view, so the
    // layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCombinedSceneActivity_ViewBinding(SelectCombinedSceneActivity target, View source) {
    this.target = target;

    target.rvScene = Utils.findRequiredViewAsType(source, R.id.rv_scene, "field 'rvScene'", RecyclerView.class);
    target.tvSelectedSceneNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_scene_num, "field 'tvSelectedSceneNum'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectCombinedSceneActivity target = this.target;
    // A second unbind call fails here because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvScene = null;
    target.tvSelectedSceneNum = null;
    target.tvComplete = null;
  }
}
