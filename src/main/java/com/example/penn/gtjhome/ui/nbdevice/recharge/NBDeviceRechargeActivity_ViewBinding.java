/*
 * Butter Knife binding for the recharge screen: the constructor looks up eleven required views by
 * id in the given root and stores each in the matching activity field, and unbind sets all of them
 * back to null. Any id missing from the layout, or a view of the wrong type, makes the lookup fail
 * while the activity is being bound, with the field named in the error.
 */
package com.example.penn.gtjhome.ui.nbdevice.recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class NBDeviceRechargeActivity_ViewBinding implements Unbinder {
  private NBDeviceRechargeActivity target;

  public NBDeviceRechargeActivity_ViewBinding(NBDeviceRechargeActivity target) {
    // Uses the window's decor view as the search root, which contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public NBDeviceRechargeActivity_ViewBinding(NBDeviceRechargeActivity target, View source) {
    this.target = target;

    target.tvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'tvRechargeAmount'", TextView.class);
    target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
    target.rlSettlement = Utils.findRequiredViewAsType(source, R.id.rl_settlement, "field 'rlSettlement'", RelativeLayout.class);
    target.tvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'tvRegisterTime'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    target.ivDeviceImg = Utils.findRequiredViewAsType(source, R.id.iv_device_img, "field 'ivDeviceImg'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // The spinner in the layout must be an AppCompatSpinner, since the lookup checks against this
    // type.
    target.spTime = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'spTime'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    NBDeviceRechargeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no listener or calculateAmount call may
    // touch them once unbound.
    target.tvRechargeAmount = null;
    target.tvGoPay = null;
    target.rlSettlement = null;
    target.tvRegisterTime = null;
    target.tvExpireTime = null;
    target.tvUnitPrice = null;
    target.tvDiscount = null;
    target.tvDiscountAmount = null;
    target.ivDeviceImg = null;
    target.tvDeviceName = null;
    target.spTime = null;
  }
}
