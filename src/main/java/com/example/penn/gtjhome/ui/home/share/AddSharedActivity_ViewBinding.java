/*
 * Connects the four view fields of AddSharedActivity to the views with matching ids in a source
 * view, and clears them again in unbind.
 */
package com.example.penn.gtjhome.ui.home.share;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddSharedActivity_ViewBinding implements Unbinder {
  private AddSharedActivity target;

  public AddSharedActivity_ViewBinding(AddSharedActivity target) {
    // Uses the window's decor view as the source, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddSharedActivity_ViewBinding(AddSharedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view has
    // the wrong type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvGetVerification = Utils.findRequiredViewAsType(source, R.id.tv_get_verification, "field 'tvGetVerification'", TextView.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
  }

  @Override
  public void unbind() {
    AddSharedActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.tvSure = null;
    target.tvGetVerification = null;
    target.etVerification = null;
  }
}
