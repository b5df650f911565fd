/*
 * Binds a scan-gateway list row's MAC text view and check icon to the view holder's fields,
 * looking each one up by id under the row's root view, and clears both fields again on unbind.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ScanGatewayRvAdapter$ScanGatewayViewHolder_ViewBinding implements Unbinder {
  private ScanGatewayRvAdapter.ScanGatewayViewHolder target;

  @UiThread
  public ScanGatewayRvAdapter$ScanGatewayViewHolder_ViewBinding(
      ScanGatewayRvAdapter.ScanGatewayViewHolder target, View source) {
    this.target = target;

    target.tvGatewayMac = Utils.findRequiredViewAsType(source, R.id.tv_gateway_mac, "field 'tvGatewayMac'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanGatewayRvAdapter.ScanGatewayViewHolder target = this.target;
    // Each binding can be unbound only once, because target is set to null below; a second call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGatewayMac = null;
    target.ivCheck = null;
  }
}
