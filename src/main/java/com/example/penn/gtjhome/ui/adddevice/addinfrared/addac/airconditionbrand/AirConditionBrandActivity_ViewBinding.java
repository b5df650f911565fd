/*
 * Connects AirConditionBrandActivity's brand RecyclerView and search EditText to views found by
 * id, and nulls both fields on unbind.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.airconditionbrand;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AirConditionBrandActivity_ViewBinding implements Unbinder {
  private AirConditionBrandActivity target;

  public AirConditionBrandActivity_ViewBinding(AirConditionBrandActivity target) {
    // The one-argument form searches the window's decor view, so it has to run after the
    // activity's content view is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AirConditionBrandActivity_ViewBinding(AirConditionBrandActivity target, View source) {
    this.target = target;

    target.rvAirConditionBrand = Utils.findRequiredViewAsType(source, R.id.rv_air_condition_brand, "field 'rvAirConditionBrand'", RecyclerView.class);
    target.etBrandSearch = Utils.findRequiredViewAsType(source, R.id.et_brand_search, "field 'etBrandSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    AirConditionBrandActivity target = this.target;
    // Nulling target on the first unbind makes any later unbind throw instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAirConditionBrand = null;
    target.etBrandSearch = null;
  }
}
