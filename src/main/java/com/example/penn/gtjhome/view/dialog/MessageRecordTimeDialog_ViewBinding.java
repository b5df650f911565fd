/*
 * Binds MessageRecordTimeDialog's two wheel pickers and two buttons from an inflated view, and
 * clears them again in unbind. ButterKnife.bind finds this class by the target's class name plus
 * _ViewBinding, so unbind may run only once afterwards.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;

public class MessageRecordTimeDialog_ViewBinding implements Unbinder {
  private MessageRecordTimeDialog target;

  @UiThread
  public MessageRecordTimeDialog_ViewBinding(MessageRecordTimeDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error.
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", WheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", WheelView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageRecordTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvYear = null;
    target.wvMonth = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
