/*
 * Binds LoginActivity's ten @BindView fields to views found by id in the window's decor view or in
 * a given root, and clears them in unbind. Utils.findRequiredViewAsType throws when an id is
 * missing or the view has the wrong type, and the quoted field name appears in that error.
 */
package com.example.penn.gtjhome.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the activity's decor view as the root for the id lookups.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.ivPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    target.ivVisible = Utils.findRequiredViewAsType(source, R.id.iv_visible, "field 'ivVisible'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forgetPassword, "field 'tvForgetPassword'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvLoginNotice = Utils.findRequiredViewAsType(source, R.id.tv_login_notice, "field 'tvLoginNotice'", TextView.class);
    target.ivLoginWechat = Utils.findRequiredViewAsType(source, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
    target.ivLoginQq = Utils.findRequiredViewAsType(source, R.id.iv_login_qq, "field 'ivLoginQq'", ImageView.class);
  }

  /**
   * Clears the activity reference first, so a second unbind hits the null check and throws instead
   * of running again. Each bound field is then set back to null.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.ivPassword = null;
    target.ivVisible = null;
    target.etPassword = null;
    target.tvRegister = null;
    target.tvForgetPassword = null;
    target.tvLogin = null;
    target.tvLoginNotice = null;
    target.ivLoginWechat = null;
    target.ivLoginQq = null;
  }
}
