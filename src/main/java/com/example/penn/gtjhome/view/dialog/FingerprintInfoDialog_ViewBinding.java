/*
 * Created when the dialog calls ButterKnife.bind(this, view) in onCreateDialog. It keeps the
 * dialog as target so that unbind can later set the same four view fields back to null, and unbind
 * can do that only once.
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
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.example.penn.gtjhome.bean.FingerprintBean;
import com.example.penn.gtjhome.util.ToastUtils;

/**
 * Assigns the views of FingerprintInfoDialog's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class FingerprintInfoDialog_ViewBinding implements Unbinder {
  private FingerprintInfoDialog target;

  public FingerprintInfoDialog_ViewBinding(FingerprintInfoDialog target, View source) {
    this.target = target;

    // Each lookup raises an error naming the quoted field if the id is missing from the layout or
    // the view is not of the given class. A layout change therefore fails at bind time rather than
    // as a null field later.
    target.tvFingerprintNumber = Utils.findRequiredViewAsType(source, R.id.tv_fingerprint_number, "field 'tvFingerprintNumber'", TextView.class);
    target.etFingerprintName = Utils.findRequiredViewAsType(source, R.id.et_fingerprint_name, "field 'etFingerprintName'", EditText.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    FingerprintInfoDialog target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFingerprintNumber = null;
    target.etFingerprintName = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
