/*
 * Binds the two wheels and two buttons of CombinedAutoDelayedDialog by id from its inflated
 * layout, and nulls them again on unbind.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;

public class CombinedAutoDelayedDialog_ViewBinding implements Unbinder {
  private CombinedAutoDelayedDialog target;

  public CombinedAutoDelayedDialog_ViewBinding(CombinedAutoDelayedDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view is not of
    // the given class.
    target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
    target.wvSecond = Utils.findRequiredViewAsType(source, R.id.wv_second, "field 'wvSecond'", WheelView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    CombinedAutoDelayedDialog target = this.target;
    // target is taken and cleared before the fields are nulled, so only the first unbind clears
    // them; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMinute = null;
    target.wvSecond = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
