/*
 * Binds MultiConfigGestureDialog's four switch rows and two buttons from the dialog's inflated
 * content view, and releases them in unbind. The constructor assigns the fields directly, so they
 * must stay package-private in the dialog.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class MultiConfigGestureDialog_ViewBinding implements Unbinder {
  private MultiConfigGestureDialog target;

  @UiThread
  public MultiConfigGestureDialog_ViewBinding(MultiConfigGestureDialog target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field from the
    // quoted text.
    target.rlSwitch1 = Utils.findRequiredViewAsType(source, R.id.rl_switch1, "field 'rlSwitch1'", RelativeLayout.class);
    target.rlSwitch2 = Utils.findRequiredViewAsType(source, R.id.rl_switch2, "field 'rlSwitch2'", RelativeLayout.class);
    target.rlSwitch3 = Utils.findRequiredViewAsType(source, R.id.rl_switch3, "field 'rlSwitch3'", RelativeLayout.class);
    target.rlSwitch4 = Utils.findRequiredViewAsType(source, R.id.rl_switch4, "field 'rlSwitch4'", RelativeLayout.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiConfigGestureDialog target = this.target;
    // A second unbind throws. Clearing target first makes that check hold, and nulling the fields
    // below lets the views be collected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSwitch1 = null;
    target.rlSwitch2 = null;
    target.rlSwitch3 = null;
    target.rlSwitch4 = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
