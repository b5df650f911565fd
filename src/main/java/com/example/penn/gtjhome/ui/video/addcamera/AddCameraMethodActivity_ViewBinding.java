/*
 * Binds the two option rows of AddCameraMethodActivity to views found by id under a root view, by
 * default the window's decor view. Each lookup fails at bind time if the view is missing or is not
 * a RelativeLayout. unbind nulls both fields and may be called only once.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddCameraMethodActivity_ViewBinding implements Unbinder {
  private AddCameraMethodActivity target;

  public AddCameraMethodActivity_ViewBinding(AddCameraMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCameraMethodActivity_ViewBinding(AddCameraMethodActivity target, View source) {
    this.target = target;

    target.rlScanMethod = Utils.findRequiredViewAsType(source, R.id.rl_scan_method, "field 'rlScanMethod'", RelativeLayout.class);
    target.rlSerialMethod = Utils.findRequiredViewAsType(source, R.id.rl_serial_method, "field 'rlSerialMethod'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddCameraMethodActivity target = this.target;
    // target is cleared before the fields, so calling unbind again throws rather than repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlScanMethod = null;
    target.rlSerialMethod = null;
  }
}
