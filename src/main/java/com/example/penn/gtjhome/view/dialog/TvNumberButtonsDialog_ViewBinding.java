/*
 * Connects TvNumberButtonsDialog to the eleven text views of its layout. The constructor finds the
 * ten digit keys and the close key in source by id and writes each into the dialog's matching
 * field. onCreateDialog collects the digit fields into an array right after binding, so this must
 * run first or bindNumber would receive nulls. unbind nulls all eleven fields once and throws on
 * any later call.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Assigns the views of TvNumberButtonsDialog's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class TvNumberButtonsDialog_ViewBinding implements Unbinder {
  private TvNumberButtonsDialog target;

  public TvNumberButtonsDialog_ViewBinding(TvNumberButtonsDialog target, View source) {
    this.target = target;

    // Each id maps to the field of the same digit. Swapping two lines here would make a key send
    // the other digit's order number, since bindNumber goes by field position.
    target.tvNum0 = Utils.findRequiredViewAsType(source, R.id.tv_num_0, "field 'tvNum0'", TextView.class);
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
    target.tvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'tvNum2'", TextView.class);
    target.tvNum3 = Utils.findRequiredViewAsType(source, R.id.tv_num_3, "field 'tvNum3'", TextView.class);
    target.tvNum4 = Utils.findRequiredViewAsType(source, R.id.tv_num_4, "field 'tvNum4'", TextView.class);
    target.tvNum5 = Utils.findRequiredViewAsType(source, R.id.tv_num_5, "field 'tvNum5'", TextView.class);
    target.tvNum6 = Utils.findRequiredViewAsType(source, R.id.tv_num_6, "field 'tvNum6'", TextView.class);
    target.tvNum7 = Utils.findRequiredViewAsType(source, R.id.tv_num_7, "field 'tvNum7'", TextView.class);
    target.tvNum8 = Utils.findRequiredViewAsType(source, R.id.tv_num_8, "field 'tvNum8'", TextView.class);
    target.tvNum9 = Utils.findRequiredViewAsType(source, R.id.tv_num_9, "field 'tvNum9'", TextView.class);
    // Like the digits, the close key must exist in the layout as a TextView or the lookup throws,
    // naming the quoted field.
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  public void unbind() {
    TvNumberButtonsDialog target = this.target;
    // target is cleared before the views, so the guard above catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, and any listener code that reads them would
    // fail.
    target.tvNum0 = null;
    target.tvNum1 = null;
    target.tvNum2 = null;
    target.tvNum3 = null;
    target.tvNum4 = null;
    target.tvNum5 = null;
    target.tvNum6 = null;
    target.tvNum7 = null;
    target.tvNum8 = null;
    target.tvNum9 = null;
    target.tvClose = null;
  }
}
