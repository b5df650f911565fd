/*
 * Butter Knife binder for ScanGatewayActivity: it fills the next and research labels, the progress
 * ring and the gateway list from a root view, and nulls all four on unbind.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.CircleProgressView;

public class ScanGatewayActivity_ViewBinding implements Unbinder {
  private ScanGatewayActivity target;

  public ScanGatewayActivity_ViewBinding(ScanGatewayActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ScanGatewayActivity_ViewBinding(ScanGatewayActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or has another view type, so a
    // broken layout fails when binding.
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvResearch = Utils.findRequiredViewAsType(source, R.id.tv_research, "field 'tvResearch'", TextView.class);
    target.cprogress = Utils.findRequiredViewAsType(source, R.id.cprogress, "field 'cprogress'", CircleProgressView.class);
    target.rvGateway = Utils.findRequiredViewAsType(source, R.id.rv_gateway, "field 'rvGateway'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScanGatewayActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvResearch = null;
    target.cprogress = null;
    target.rvGateway = null;
  }
}
