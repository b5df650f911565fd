/*
 * Built by ButterKnife.bind in FingerprintLockRemoteOpenDialog.onCreateDialog. The constructor
 * fills the dialog's three view fields from the inflated layout. unbind, which works once per
 * binding, sets them back to null.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.example.penn.gtjhome.util.ToastUtils;

/**
 * Assigns the views of FingerprintLockRemoteOpenDialog's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class FingerprintLockRemoteOpenDialog_ViewBinding implements Unbinder {
  private FingerprintLockRemoteOpenDialog target;

  public FingerprintLockRemoteOpenDialog_ViewBinding(FingerprintLockRemoteOpenDialog target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has
    // another class. A mismatched layout therefore fails as soon as the dialog is built.
    target.etLockPassword = Utils.findRequiredViewAsType(source, R.id.et_lock_password, "field 'etLockPassword'", EditText.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    FingerprintLockRemoteOpenDialog target = this.target;
    // target is cleared right after this check, so a second unbind stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLockPassword = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
