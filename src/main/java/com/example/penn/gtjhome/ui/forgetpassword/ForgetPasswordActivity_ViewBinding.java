/*
 * ButterKnife view binding for ForgetPasswordActivity. The constructor finds each bound view by
 * its id in the source view and stores it, cast to the field's type, into the activity's field.
 * unbind sets those fields back to null so the activity no longer holds its views.
 * findRequiredViewAsType fails at binding time if a view is missing from the layout or has the
 * wrong type.
 */
package com.example.penn.gtjhome.ui.forgetpassword;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Uses the window's decor view as the source, so every view in the activity's layout can be
   * found.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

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
    ForgetPasswordActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the binding keeps nothing
    // after unbind.
    this.target = null;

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
