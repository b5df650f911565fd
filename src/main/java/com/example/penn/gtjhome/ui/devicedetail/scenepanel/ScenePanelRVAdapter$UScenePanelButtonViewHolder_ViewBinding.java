/*
 * Binds the four views of the icon-style scene panel button row (icon, button name, settings
 * image, scene name) into a UScenePanelButtonViewHolder, and clears them on unbind. The caller
 * supplies the row's root view, and each id must exist in that layout with the stated widget type.
 */
package com.example.penn.gtjhome.ui.devicedetail.scenepanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ScenePanelRVAdapter$UScenePanelButtonViewHolder_ViewBinding implements Unbinder {
  private ScenePanelRVAdapter.UScenePanelButtonViewHolder target;

  public ScenePanelRVAdapter$UScenePanelButtonViewHolder_ViewBinding(ScenePanelRVAdapter.UScenePanelButtonViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not an ImageView makes this throw, with the field name in the
    // message.
    target.ivButtonImg = Utils.findRequiredViewAsType(source, R.id.iv_button_img, "field 'ivButtonImg'", ImageView.class);
    target.tvButtonName = Utils.findRequiredViewAsType(source, R.id.tv_button_name, "field 'tvButtonName'", TextView.class);
    target.ivSetButton = Utils.findRequiredViewAsType(source, R.id.iv_set_button, "field 'ivSetButton'", ImageView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
  }

  @Override
  public void unbind() {
    ScenePanelRVAdapter.UScenePanelButtonViewHolder target = this.target;
    // Binding is single use: after the first unbind the target is null, so calling it again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivButtonImg = null;
    target.tvButtonName = null;
    target.ivSetButton = null;
    target.tvSceneName = null;
  }
}
