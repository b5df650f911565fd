/*
 * ButterKnife view binding for AddGatewayByInputActivity. It stores the MAC field and the next
 * button from the source view into the activity's fields, and unbind sets them back to null. A
 * second unbind throws.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddGatewayByInputActivity_ViewBinding implements Unbinder {
  private AddGatewayByInputActivity target;

  public AddGatewayByInputActivity_ViewBinding(AddGatewayByInputActivity target) {
    // The decor view serves as the lookup root for both views.
    this(target, target.getWindow().getDecorView());
  }

  public AddGatewayByInputActivity_ViewBinding(AddGatewayByInputActivity target, View source) {
    this.target = target;

    target.etMac = Utils.findRequiredViewAsType(source, R.id.et_mac, "field 'etMac'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    AddGatewayByInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMac = null;
    target.tvNext = null;
  }
}
