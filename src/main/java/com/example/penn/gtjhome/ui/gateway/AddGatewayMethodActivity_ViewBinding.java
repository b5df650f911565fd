/*
 * Binds the two layout rows of AddGatewayMethodActivity by id into its fields and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType fails if an id is missing or has another view type.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddGatewayMethodActivity_ViewBinding implements Unbinder {
  private AddGatewayMethodActivity target;

  public AddGatewayMethodActivity_ViewBinding(AddGatewayMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGatewayMethodActivity_ViewBinding(AddGatewayMethodActivity target, View source) {
    this.target = target;

    target.rlScanMethod = Utils.findRequiredViewAsType(source, R.id.rl_scan_method, "field 'rlScanMethod'", RelativeLayout.class);
    target.rlEditMethod = Utils.findRequiredViewAsType(source, R.id.rl_edit_method, "field 'rlEditMethod'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddGatewayMethodActivity target = this.target;
    // unbind may run only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlScanMethod = null;
    target.rlEditMethod = null;
  }
}
