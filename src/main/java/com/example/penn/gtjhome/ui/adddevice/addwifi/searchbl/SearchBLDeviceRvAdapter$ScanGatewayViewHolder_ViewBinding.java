/*
 * Fills a list row holder's device text and check image from its item view by id, and unbind sets
 * both back to null; calling unbind a second time throws IllegalStateException because the first
 * call clears the target.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi.searchbl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SearchBLDeviceRvAdapter$ScanGatewayViewHolder_ViewBinding implements Unbinder {
  private SearchBLDeviceRvAdapter.ScanGatewayViewHolder target;

  public SearchBLDeviceRvAdapter$ScanGatewayViewHolder_ViewBinding(
      SearchBLDeviceRvAdapter.ScanGatewayViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.tvWifiDevice = Utils.findRequiredViewAsType(source, R.id.tv_wifi_device, "field 'tvWifiDevice'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchBLDeviceRvAdapter.ScanGatewayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiDevice = null;
    target.ivCheck = null;
  }
}
