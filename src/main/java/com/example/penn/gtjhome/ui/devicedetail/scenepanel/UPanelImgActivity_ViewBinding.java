/*
 * Binds the save button, selected-icon preview, its label and the icon grid of UPanelImgActivity
 * into its fields, and clears them on unbind. The one-argument constructor searches the window's
 * decor view, so the layout must be set first. The other constructor searches a given root view.
 */
package com.example.penn.gtjhome.ui.devicedetail.scenepanel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class UPanelImgActivity_ViewBinding implements Unbinder {
  private UPanelImgActivity target;

  public UPanelImgActivity_ViewBinding(UPanelImgActivity target) {
    // Searching from the decor view finds any id in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public UPanelImgActivity_ViewBinding(UPanelImgActivity target, View source) {
    this.target = target;

    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.ivSelectedIcon = Utils.findRequiredViewAsType(source, R.id.iv_selected_icon, "field 'ivSelectedIcon'", ImageView.class);
    target.tvSelectedIcon = Utils.findRequiredViewAsType(source, R.id.tv_selected_icon, "field 'tvSelectedIcon'", TextView.class);
    // The grid must be a RecyclerView (or subclass) in the layout, or this lookup throws, naming
    // the field.
    target.rvSceneIcon = Utils.findRequiredViewAsType(source, R.id.rv_scene_icon, "field 'rvSceneIcon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UPanelImgActivity target = this.target;
    // Guards against a second unbind; the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.ivSelectedIcon = null;
    target.tvSelectedIcon = null;
    target.rvSceneIcon = null;
  }
}
