/*
 * Connects TvStudyDialog to its inflated layout. The constructor finds the prompt text and the two
 * buttons in source by id and writes them into the dialog's fields, which onCreateDialog uses
 * right after binding. unbind sets them back to null.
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
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Assigns the views of TvStudyDialog's layout to its @BindView fields (the binding ButterKnife's
 * processor would generate).
 */
public class TvStudyDialog_ViewBinding implements Unbinder {
  private TvStudyDialog target;

  public TvStudyDialog_ViewBinding(TvStudyDialog target, View source) {
    this.target = target;

    // The lookup throws, naming the quoted field, when the id is absent or the view is not a
    // TextView.
    target.tvStudyContent = Utils.findRequiredViewAsType(source, R.id.tv_study_content, "field 'tvStudyContent'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    TvStudyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means only the first unbind succeeds.
    this.target = null;

    target.tvStudyContent = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
