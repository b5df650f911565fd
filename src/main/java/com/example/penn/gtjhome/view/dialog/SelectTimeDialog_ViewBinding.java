/*
 * Connects SelectTimeDialog to its layout: the constructor finds the seconds wheel and the cancel
 * and confirm buttons under the given root view and stores them in the dialog's fields, and unbind
 * sets those fields back to null. The fields are usable only after the constructor, and unbind may
 * run once.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import java.util.ArrayList;
import java.util.List;

/**
 * Assigns the views of SelectTimeDialog's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class SelectTimeDialog_ViewBinding implements Unbinder {
  private SelectTimeDialog target;

  public SelectTimeDialog_ViewBinding(SelectTimeDialog target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field when its id is missing or the
    // view has another type.
    target.wvSecond = Utils.findRequiredViewAsType(source, R.id.wv_second, "field 'wvSecond'", com.contrarywind.view.WheelView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    SelectTimeDialog target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding no longer holds the dialog after this.
    this.target = null;

    target.wvSecond = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
