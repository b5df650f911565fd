/*
 * Binds the serial field and the next button of CameraSerailActivity by id under a root view, by
 * default the window's decor view. A missing view or one of the wrong type fails at bind time.
 * unbind nulls both fields and works only once.
 */
package com.example.penn.gtjhome.ui.video.addcamera;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class CameraSerailActivity_ViewBinding implements Unbinder {
  private CameraSerailActivity target;

  public CameraSerailActivity_ViewBinding(CameraSerailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraSerailActivity_ViewBinding(CameraSerailActivity target, View source) {
    this.target = target;

    target.etSerial = Utils.findRequiredViewAsType(source, R.id.et_serial, "field 'etSerial'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    CameraSerailActivity target = this.target;
    // A binding already cleared throws here, so unbind cannot run twice on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSerial = null;
    target.tvNext = null;
  }
}
