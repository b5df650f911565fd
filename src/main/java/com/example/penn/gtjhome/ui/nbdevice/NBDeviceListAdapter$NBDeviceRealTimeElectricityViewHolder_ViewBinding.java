/*
 * Fills the four TextView fields of the real-time electricity row holder from its row view and
 * sets them to null on unbind, which throws if called a second time.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class NBDeviceListAdapter$NBDeviceRealTimeElectricityViewHolder_ViewBinding implements Unbinder {
  private NBDeviceListAdapter.NBDeviceRealTimeElectricityViewHolder target;

  public NBDeviceListAdapter$NBDeviceRealTimeElectricityViewHolder_ViewBinding(
      NBDeviceListAdapter.NBDeviceRealTimeElectricityViewHolder target, View source) {
    this.target = target;

    // A row layout missing any of these ids fails while the holder is being built, not later at
    // bind time.
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NBDeviceListAdapter.NBDeviceRealTimeElectricityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddr = null;
    target.tvArea = null;
    target.tvElectricity = null;
    target.tvTime = null;
  }
}
