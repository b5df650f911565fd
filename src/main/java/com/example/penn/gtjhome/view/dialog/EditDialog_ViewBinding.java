/*
 * Binds the title, text field and two buttons of EditDialog by id from the inflated layout, and
 * nulls them again on unbind.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class EditDialog_ViewBinding implements Unbinder {
  private EditDialog target;

  public EditDialog_ViewBinding(EditDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view is not of
    // the given class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    EditDialog target = this.target;
    // target is cleared before the fields, so only the first unbind nulls them and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.et = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
