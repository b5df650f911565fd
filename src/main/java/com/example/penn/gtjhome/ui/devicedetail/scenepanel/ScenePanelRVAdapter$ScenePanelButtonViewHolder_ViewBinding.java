/*
 * Binds the button-name and scene-name text views of a plain scene panel button row into a
 * ScenePanelButtonViewHolder, and clears them on unbind. Only the two-argument constructor exists,
 * so the caller passes the row's own root view.
 */
package com.example.penn.gtjhome.ui.devicedetail.scenepanel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ScenePanelRVAdapter$ScenePanelButtonViewHolder_ViewBinding implements Unbinder {
  private ScenePanelRVAdapter.ScenePanelButtonViewHolder target;

  public ScenePanelRVAdapter$ScenePanelButtonViewHolder_ViewBinding(ScenePanelRVAdapter.ScenePanelButtonViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row layout lacks this id or it is not a TextView.
    target.tvButtonName = Utils.findRequiredViewAsType(source, R.id.tv_button_name, "field 'tvButtonName'", TextView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
  }

  @Override
  public void unbind() {
    ScenePanelRVAdapter.ScenePanelButtonViewHolder target = this.target;
    // A second unbind throws because the target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvButtonName = null;
    target.tvSceneName = null;
  }
}
