/*
 * ButterKnife binding that fills the four view fields of SelectSceneTypeActivity by id lookup and
 * clears them again in unbind. The fields are package-private so this class can assign them
 * directly.
 */
package com.example.penn.gtjhome.ui.scene.scene.selectscenetype;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectSceneTypeActivity_ViewBinding implements Unbinder {
  private SelectSceneTypeActivity target;

  public SelectSceneTypeActivity_ViewBinding(SelectSceneTypeActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectSceneTypeActivity_ViewBinding(SelectSceneTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the view tree or the view is not of
    // the requested type.
    target.rlNormalScene = Utils.findRequiredViewAsType(source, R.id.rl_normal_scene, "field 'rlNormalScene'", RelativeLayout.class);
    target.rlCombinedScene = Utils.findRequiredViewAsType(source, R.id.rl_combined_scene, "field 'rlCombinedScene'", RelativeLayout.class);
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.tv_option_1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.tv_option_2, "field 'tvOption2'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectSceneTypeActivity target = this.target;
    // A second unbind fails here because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNormalScene = null;
    target.rlCombinedScene = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
  }
}
