/*
 * Butter Knife binder for GatewayConnectWifiActivity: it fills the next and research labels and
 * the progress ring from a root view, then nulls them on unbind.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.CircleProgressView;

public class GatewayConnectWifiActivity_ViewBinding implements Unbinder {
  private GatewayConnectWifiActivity target;

  public GatewayConnectWifiActivity_ViewBinding(GatewayConnectWifiActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GatewayConnectWifiActivity_ViewBinding(GatewayConnectWifiActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, so a layout change
    // fails at bind time rather than later.
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvResearch = Utils.findRequiredViewAsType(source, R.id.tv_research, "field 'tvResearch'", TextView.class);
    target.cprogress = Utils.findRequiredViewAsType(source, R.id.cprogress, "field 'cprogress'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    GatewayConnectWifiActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvResearch = null;
    target.cprogress = null;
  }
}
