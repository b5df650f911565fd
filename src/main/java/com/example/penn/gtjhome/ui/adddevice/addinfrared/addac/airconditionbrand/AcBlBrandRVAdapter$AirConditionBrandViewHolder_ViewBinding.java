/*
 * Binds the tv_name TextView of an AcBlBrandRVAdapter row holder to its field through ButterKnife,
 * and clears the field again on unbind.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.airconditionbrand;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AcBlBrandRVAdapter$AirConditionBrandViewHolder_ViewBinding implements Unbinder {
  private AcBlBrandRVAdapter.AirConditionBrandViewHolder target;

  public AcBlBrandRVAdapter$AirConditionBrandViewHolder_ViewBinding(AcBlBrandRVAdapter.AirConditionBrandViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    AcBlBrandRVAdapter.AirConditionBrandViewHolder target = this.target;
    // Because target is nulled on the first unbind, a second unbind throws instead of silently
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
