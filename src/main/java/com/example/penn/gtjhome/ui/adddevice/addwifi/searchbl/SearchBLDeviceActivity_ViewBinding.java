/*
 * Connects the search activity to its layout: the constructor finds the hint text, progress view,
 * retry and next buttons and the device list by id under the given root and stores each in the
 * activity's field, and unbind sets those fields back to null.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi.searchbl;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.CircleProgressView;

public class SearchBLDeviceActivity_ViewBinding implements Unbinder {
  private SearchBLDeviceActivity target;

  public SearchBLDeviceActivity_ViewBinding(SearchBLDeviceActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SearchBLDeviceActivity_ViewBinding(SearchBLDeviceActivity target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.cpv = Utils.findRequiredViewAsType(source, R.id.cpv, "field 'cpv'", CircleProgressView.class);
    target.tvResearch = Utils.findRequiredViewAsType(source, R.id.tv_research, "field 'tvResearch'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.rvWifiDevices = Utils.findRequiredViewAsType(source, R.id.rv_wifi_devices, "field 'rvWifiDevices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchBLDeviceActivity target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHint = null;
    target.cpv = null;
    target.tvResearch = null;
    target.tvNext = null;
    target.rvWifiDevices = null;
  }
}
