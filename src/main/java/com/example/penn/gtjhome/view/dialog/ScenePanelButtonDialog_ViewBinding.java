/*
 * ButterKnife binder for ScenePanelButtonDialog. The constructor resolves each required view from
 * the inflated layout by id and casts it to the declared type, and unbind sets every bound field
 * back to null so the dialog no longer holds those views.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ScenePanelButtonDialog_ViewBinding implements Unbinder {
  private ScenePanelButtonDialog target;

  public ScenePanelButtonDialog_ViewBinding(ScenePanelButtonDialog target, View source) {
    this.target = target;

    // Each lookup fails at bind time when the id is missing from the layout or the view has
    // another type, and the quoted field name appears in the error message.
    target.tvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'tvButton'", TextView.class);
    target.ivButton = Utils.findRequiredViewAsType(source, R.id.iv_button, "field 'ivButton'", ImageView.class);
    target.tvButtonName = Utils.findRequiredViewAsType(source, R.id.tv_button_name, "field 'tvButtonName'", TextView.class);
    target.tvScene = Utils.findRequiredViewAsType(source, R.id.tv_scene, "field 'tvScene'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    ScenePanelButtonDialog target = this.target;
    // Unbinding twice throws, because target is cleared on the first call and the check runs
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvButton = null;
    target.ivButton = null;
    target.tvButtonName = null;
    target.tvScene = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
