/*
 * Binds the register screen's twelve views to fields of a RegisterActivity and later clears them.
 * One constructor looks the views up under the activity's window decor view. The other takes any
 * root view, so the same lookups can run against a layout the caller supplies. unbind reverses the
 * binding and may run only once for each binding object.
 */
package com.example.penn.gtjhome.ui.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Uses the window's decor view as the search root, so every id below must be present in
        // the view tree the activity has already set as its content.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // Every lookup is required: ButterKnife's findRequiredViewAsType throws if the id is
        // absent from source or the view is not of the given class, and the quoted field name goes
        // into that error message.
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.ivVerification = Utils.findRequiredViewAsType(source, R.id.iv_verification, "field 'ivVerification'", ImageView.class);
        target.tvGetVerification = Utils.findRequiredViewAsType(source, R.id.tv_get_verification, "field 'tvGetVerification'", TextView.class);
        target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
        target.ivPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'ivPassword'", ImageView.class);
        target.ivVisible = Utils.findRequiredViewAsType(source, R.id.iv_visible, "field 'ivVisible'", ImageView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
        target.tvRegisterNotice = Utils.findRequiredViewAsType(source, R.id.tv_register_notice, "field 'tvRegisterNotice'", TextView.class);
        target.ivVisibleAgain = Utils.findRequiredViewAsType(source, R.id.iv_visible_again, "field 'ivVisibleAgain'", ImageView.class);
        target.etPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_password_again, "field 'etPasswordAgain'", EditText.class);
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of passing
        // unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so even a partly finished unbind counts as done.
        this.target = null;

        // Nulling every field means the activity no longer holds references to the bound views.
        target.llBack = null;
        target.etAccount = null;
        target.ivVerification = null;
        target.tvGetVerification = null;
        target.etVerification = null;
        target.ivPassword = null;
        target.ivVisible = null;
        target.etPassword = null;
        target.tvRegister = null;
        target.tvRegisterNotice = null;
        target.ivVisibleAgain = null;
        target.etPasswordAgain = null;
    }
}
