/*
 * Binds the SceneDelayedDialog view fields for ButterKnife. The constructor looks up each required
 * view by id in the inflated layout and casts it to its type, and unbind clears those fields
 * again.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;

public class SceneDelayedDialog_ViewBinding implements Unbinder {
  private SceneDelayedDialog target;

  public SceneDelayedDialog_ViewBinding(SceneDelayedDialog target, View source) {
    this.target = target;

    // The quoted field name is used in the error ButterKnife raises when the id is missing from
    // the layout or has another view type.
    target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
    target.wvSecond = Utils.findRequiredViewAsType(source, R.id.wv_second, "field 'wvSecond'", WheelView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", Button.class);
  }

  @Override
  public void unbind() {
    SceneDelayedDialog target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMinute = null;
    target.wvSecond = null;
    target.cancelButton = null;
    target.confirmButton = null;
  }
}
