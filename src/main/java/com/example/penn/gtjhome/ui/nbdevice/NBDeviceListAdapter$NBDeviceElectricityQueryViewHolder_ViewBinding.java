/*
 * Fills the five TextView fields of the electricity-query row holder from the row's view and sets
 * them to null on unbind. Unbind may run only once, because the cleared target makes a second call
 * throw.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class NBDeviceListAdapter$NBDeviceElectricityQueryViewHolder_ViewBinding implements Unbinder {
  private NBDeviceListAdapter.NBDeviceElectricityQueryViewHolder target;

  public NBDeviceListAdapter$NBDeviceElectricityQueryViewHolder_ViewBinding(
      NBDeviceListAdapter.NBDeviceElectricityQueryViewHolder target, View source) {
    this.target = target;

    // source is the inflated row view, so ids are searched only within that row and not across the
    // whole list.
    target.tvNbDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_nb_device_name, "field 'tvNbDeviceName'", TextView.class);
    target.tvStartNumber = Utils.findRequiredViewAsType(source, R.id.tv_start_number, "field 'tvStartNumber'", TextView.class);
    target.tvEndNumber = Utils.findRequiredViewAsType(source, R.id.tv_end_number, "field 'tvEndNumber'", TextView.class);
    target.tvMagnification = Utils.findRequiredViewAsType(source, R.id.tv_magnification, "field 'tvMagnification'", TextView.class);
    // The real-time holder also uses tv_electricity; each holder searches only its own row, so the
    // shared id does not clash.
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
  }

  @Override
  public void unbind() {
    NBDeviceListAdapter.NBDeviceElectricityQueryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNbDeviceName = null;
    target.tvStartNumber = null;
    target.tvEndNumber = null;
    target.tvMagnification = null;
    target.tvElectricity = null;
  }
}
