/*
 * Finds the nine views of ModifyPasswordActivity by id under a root view and stores them in its
 * fields, then nulls them again on unbind.
 */
package com.example.penn.gtjhome.ui.modifypasswrad;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a LinearLayout. The quoted field name is used
    // in that failure's message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.tvGetVerification = Utils.findRequiredViewAsType(source, R.id.tv_get_verification, "field 'tvGetVerification'", TextView.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    target.ivVisible = Utils.findRequiredViewAsType(source, R.id.iv_visible, "field 'ivVisible'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.ivVisibleAgain = Utils.findRequiredViewAsType(source, R.id.iv_visible_again, "field 'ivVisibleAgain'", ImageView.class);
    target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // Bindings can be cleared only once, because target is nulled below and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released while the activity object may still
    // exist.
    target.llBack = null;
    target.etAccount = null;
    target.tvGetVerification = null;
    target.etVerification = null;
    target.ivVisible = null;
    target.etPassword = null;
    target.tvSure = null;
    target.ivVisibleAgain = null;
    target.etPasswordAgain = null;
  }
}
