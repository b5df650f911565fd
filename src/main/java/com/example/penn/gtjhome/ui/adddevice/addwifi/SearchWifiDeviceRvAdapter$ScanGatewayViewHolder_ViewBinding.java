/*
 * Fills a list row holder's device-name text and check-mark image from its item view, and nulls
 * both on unbind. The holder's own constructor triggers this through ButterKnife, and a missing id
 * or wrong view type throws at that point.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SearchWifiDeviceRvAdapter$ScanGatewayViewHolder_ViewBinding implements Unbinder {
  private SearchWifiDeviceRvAdapter.ScanGatewayViewHolder target;

  public SearchWifiDeviceRvAdapter$ScanGatewayViewHolder_ViewBinding(SearchWifiDeviceRvAdapter.ScanGatewayViewHolder target,
      View source) {
    this.target = target;

    target.tvWifiDevice = Utils.findRequiredViewAsType(source, R.id.tv_wifi_device, "field 'tvWifiDevice'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchWifiDeviceRvAdapter.ScanGatewayViewHolder target = this.target;
    // Unbinding twice throws, because the target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiDevice = null;
    target.ivCheck = null;
  }
}
