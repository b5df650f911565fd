/*
 * Connects TempAndHumRangeDialog to the five views of its inflated layout. The constructor looks
 * each one up in source by id and assigns it to the dialog's field: the title, the two range
 * fields and the two buttons. It must run after inflation, because onCreateDialog and
 * setCurrentRange read those fields right after binding. unbind nulls all five once; after that,
 * setCurrentRange sees a null field and only stores the values.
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
import androidx.fragment.app.FragmentManager;
import com.example.penn.gtjhome.util.ToastUtils;

/**
 * Assigns the views of TempAndHumRangeDialog's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class TempAndHumRangeDialog_ViewBinding implements Unbinder {
  private TempAndHumRangeDialog target;

  public TempAndHumRangeDialog_ViewBinding(TempAndHumRangeDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type fails the lookup, with the quoted field name in the
    // error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etRangeBottom = Utils.findRequiredViewAsType(source, R.id.et_range_bottom, "field 'etRangeBottom'", EditText.class);
    target.etRangeTop = Utils.findRequiredViewAsType(source, R.id.et_range_top, "field 'etRangeTop'", EditText.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    TempAndHumRangeDialog target = this.target;
    // Dropping target first makes a second unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etRangeBottom = null;
    target.etRangeTop = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
