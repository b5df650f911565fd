/*
 * Fills the row holder's name and check views by id from the row's view, and clears them on
 * unbind.
 */
package com.example.penn.gtjhome.ui.gateway;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class ConfigWifi2RvAdapter$ConfigWifi2ViewHolder_ViewBinding implements Unbinder {
  private ConfigWifi2RvAdapter.ConfigWifi2ViewHolder target;

  public ConfigWifi2RvAdapter$ConfigWifi2ViewHolder_ViewBinding(ConfigWifi2RvAdapter.ConfigWifi2ViewHolder target,
      View source) {
    this.target = target;

    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConfigWifi2RvAdapter.ConfigWifi2ViewHolder target = this.target;
    // Clearing target on the first unbind makes any later unbind throw instead of touching a
    // released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiName = null;
    target.ivCheck = null;
  }
}
