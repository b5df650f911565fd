/*
 * Binds the two @BindView fields of AddCameraActivity to views looked up by id under a root view,
 * by default the window's decor view. Each lookup fails at bind time if the id is absent or has
 * the wrong type. unbind nulls both fields and can run only once per binding.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddCameraActivity_ViewBinding implements Unbinder {
  private AddCameraActivity target;

  public AddCameraActivity_ViewBinding(AddCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCameraActivity_ViewBinding(AddCameraActivity target, View source) {
    this.target = target;

    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
  }

  @Override
  public void unbind() {
    AddCameraActivity target = this.target;
    // Clearing target first makes a second unbind call throw here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etVerification = null;
    target.tvSave = null;
  }
}
