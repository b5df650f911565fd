/*
 * Looks up the dialog's yes and no text views in an inflated view and stores them in the dialog's
 * fields, failing if either id is missing or has the wrong type. unbind clears them once and
 * throws if it is called again.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ACResponseDialog_ViewBinding implements Unbinder {
  private ACResponseDialog target;

  public ACResponseDialog_ViewBinding(ACResponseDialog target, View source) {
    this.target = target;

    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
  }

  @Override
  public void unbind() {
    ACResponseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNo = null;
    target.tvYes = null;
  }
}
