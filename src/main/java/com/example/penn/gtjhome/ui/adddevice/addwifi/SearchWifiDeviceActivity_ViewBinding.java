/*
 * Copies the search screen's hint text, circular progress view, re-search and next buttons, and
 * device list from its layout into the activity's fields, and clears those fields again on unbind.
 * Each lookup throws if its id is missing or the view has another type. The one-argument
 * constructor searches the window's decor view, so the activity's content view must already be
 * set.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.widget.CircleProgressView;

public class SearchWifiDeviceActivity_ViewBinding implements Unbinder {
  private SearchWifiDeviceActivity target;

  public SearchWifiDeviceActivity_ViewBinding(SearchWifiDeviceActivity target) {
    // Uses the whole window as the search root, so views anywhere in the set content are found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchWifiDeviceActivity_ViewBinding(SearchWifiDeviceActivity target, View source) {
    this.target = target;

    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.cpv = Utils.findRequiredViewAsType(source, R.id.cpv, "field 'cpv'", CircleProgressView.class);
    target.tvResearch = Utils.findRequiredViewAsType(source, R.id.tv_research, "field 'tvResearch'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.rvWifiDevices = Utils.findRequiredViewAsType(source, R.id.rv_wifi_devices, "field 'rvWifiDevices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchWifiDeviceActivity target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.tvHint = null;
    target.cpv = null;
    target.tvResearch = null;
    target.tvNext = null;
    target.rvWifiDevices = null;
  }
}
