/*
 * Looks up the eight views of the gateway detail layout by id and assigns each to the matching
 * field of the activity, cast to that field's declared type. On unbind it sets all eight back to
 * null. The one-argument constructor searches from the window's decor view; the two-argument one
 * searches from whatever root view it is given.
 */
package com.example.penn.gtjhome.ui.gateway.gatewaydetail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.example.penn.gtjhome.R;

public class GatewayDetailActivity_ViewBinding implements Unbinder {
  private GatewayDetailActivity target;

  @UiThread
  public GatewayDetailActivity_ViewBinding(GatewayDetailActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatewayDetailActivity_ViewBinding(GatewayDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: when the id is not found under source, an exception is thrown, and
    // the description string names the field in its message.
    target.ivGateway = Utils.findRequiredViewAsType(source, R.id.iv_gateway, "field 'ivGateway'", ImageView.class);
    target.etGatewayName = Utils.findRequiredViewAsType(source, R.id.et_gateway_name, "field 'etGatewayName'", EditText.class);
    target.rlResetWifi = Utils.findRequiredViewAsType(source, R.id.rl_reset_wifi, "field 'rlResetWifi'", RelativeLayout.class);
    target.rlRefresh = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'rlRefresh'", RelativeLayout.class);
    target.tvGatewayMac = Utils.findRequiredViewAsType(source, R.id.tv_gateway_mac, "field 'tvGatewayMac'", TextView.class);
    target.tvWiFiMac = Utils.findRequiredViewAsType(source, R.id.tv_wifi_mac, "field 'tvWiFiMac'", TextView.class);
    target.sbAutoJoin = Utils.findRequiredViewAsType(source, R.id.sb_auto_join, "field 'sbAutoJoin'", SwitchView.class);
    target.tvGatewayDelete = Utils.findRequiredViewAsType(source, R.id.tv_gateway_delete, "field 'tvGatewayDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayDetailActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views, so the views are
    // not held after unbinding.
    target.ivGateway = null;
    target.etGatewayName = null;
    target.rlResetWifi = null;
    target.rlRefresh = null;
    target.tvGatewayMac = null;
    target.tvWiFiMac = null;
    target.sbAutoJoin = null;
    target.tvGatewayDelete = null;
  }
}
