/*
 * Fills the time and quantity text fields of one list-row holder from the row's inflated view and
 * nulls them on unbind. There is no decor-view constructor; the holder passes its own item view. A
 * second unbind throws because the target reference is already null.
 */
package com.example.penn.gtjhome.ui.devicedetail.measuredevice.powerchart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class PowerRvAdapter$PowerViewHolder_ViewBinding implements Unbinder {
  private PowerRvAdapter.PowerViewHolder target;

  public PowerRvAdapter$PowerViewHolder_ViewBinding(PowerRvAdapter.PowerViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvElectricQuantity = Utils.findRequiredViewAsType(source, R.id.tv_electric_quantity, "field 'tvElectricQuantity'", TextView.class);
  }

  @Override
  public void unbind() {
    PowerRvAdapter.PowerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvElectricQuantity = null;
  }
}
