/*
 * Connects SelectTriggerDeviceStateDialog to its inflated layout. The constructor finds the two
 * state rows and the cancel row in source by id and writes them into the dialog's fields; it must
 * run after inflation and before bindListener touches them. unbind nulls the same three fields
 * once.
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
 * Assigns the views of SelectTriggerDeviceStateDialog's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class SelectTriggerDeviceStateDialog_ViewBinding implements Unbinder {
  private SelectTriggerDeviceStateDialog target;

  public SelectTriggerDeviceStateDialog_ViewBinding(SelectTriggerDeviceStateDialog target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing or the view is not a
    // TextView.
    target.tvStateTrue = Utils.findRequiredViewAsType(source, R.id.tv_state_true, "field 'tvStateTrue'", TextView.class);
    target.tvStateFalse = Utils.findRequiredViewAsType(source, R.id.tv_state_false, "field 'tvStateFalse'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectTriggerDeviceStateDialog target = this.target;
    // The target reference is dropped first, so a repeated unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStateTrue = null;
    target.tvStateFalse = null;
    target.tvCancel = null;
  }
}
