/*
 * Fills the four view fields of a scene-row holder from its inflated item view and clears them
 * again on unbind. Each lookup uses a required-view helper that also checks the widget class, so a
 * missing id or a wrong widget type fails at bind time rather than on first use.
 */
package com.example.penn.gtjhome.ui.index.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class HomeCommonSceneRVAdapter$HomeCommonSceneViewHolder_ViewBinding implements Unbinder {
  private HomeCommonSceneRVAdapter.HomeCommonSceneViewHolder target;

  public HomeCommonSceneRVAdapter$HomeCommonSceneViewHolder_ViewBinding(HomeCommonSceneRVAdapter.HomeCommonSceneViewHolder target,
      View source) {
    this.target = target;

    target.ivSceneIcon = Utils.findRequiredViewAsType(source, R.id.iv_scene_icon, "field 'ivSceneIcon'", ImageView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    target.ivExecute = Utils.findRequiredViewAsType(source, R.id.iv_execute, "field 'ivExecute'", ImageView.class);
    target.llExecute = Utils.findRequiredViewAsType(source, R.id.ll_execute, "field 'llExecute'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeCommonSceneRVAdapter.HomeCommonSceneViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSceneIcon = null;
    target.tvSceneName = null;
    target.ivExecute = null;
    target.llExecute = null;
  }
}
