/*
 * Butter Knife binding for the payment screen: the constructor looks up six required views in the
 * given root and writes them into the activity's fields, and unbind nulls the same fields. The
 * single-argument constructor uses the activity window's decor view as the root, so it must run
 * after the content view has been set.
 */
package com.example.penn.gtjhome.ui.nbdevice.recharge;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class NBDeviceOrderActivity_ViewBinding implements Unbinder {
  private NBDeviceOrderActivity target;

  public NBDeviceOrderActivity_ViewBinding(NBDeviceOrderActivity target) {
    // The decor view holds the whole window, so every id from the activity layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public NBDeviceOrderActivity_ViewBinding(NBDeviceOrderActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.rlWxPay = Utils.findRequiredViewAsType(source, R.id.rl_wx_pay, "field 'rlWxPay'", RelativeLayout.class);
    target.rlAliPay = Utils.findRequiredViewAsType(source, R.id.rl_ali_pay, "field 'rlAliPay'", RelativeLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  public void unbind() {
    NBDeviceOrderActivity target = this.target;
    // A repeat unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvRegisterTime = null;
    target.tvAmount = null;
    target.rlWxPay = null;
    target.rlAliPay = null;
    target.tvPay = null;
  }
}
