/*
 * Binds the icon image and icon name views of one icon-picker grid cell into a
 * ScenePanelButtonIconViewHolder, and clears them on unbind. The caller passes the cell's root
 * view, and both ids must exist there with the stated types.
 */
package com.example.penn.gtjhome.ui.devicedetail.scenepanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class UPaneButtonIconRVAdapter$ScenePanelButtonIconViewHolder_ViewBinding implements Unbinder {
  private UPaneButtonIconRVAdapter.ScenePanelButtonIconViewHolder target;

  public UPaneButtonIconRVAdapter$ScenePanelButtonIconViewHolder_ViewBinding(UPaneButtonIconRVAdapter.ScenePanelButtonIconViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the cell layout has no such id or it is not an ImageView.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvIconName = Utils.findRequiredViewAsType(source, R.id.tv_icon_name, "field 'tvIconName'", TextView.class);
  }

  @Override
  public void unbind() {
    UPaneButtonIconRVAdapter.ScenePanelButtonIconViewHolder target = this.target;
    // Single use: once unbound, the target is null and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvIconName = null;
  }
}
