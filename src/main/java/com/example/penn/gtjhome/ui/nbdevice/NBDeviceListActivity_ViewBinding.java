/*
 * Binds NBDeviceListActivity's annotated view fields to views looked up by id, and clears them
 * again on unbind. The single-argument constructor uses the window's decor view as the search
 * root, so it must run after the content view is set.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NBDeviceListActivity_ViewBinding implements Unbinder {
  private NBDeviceListActivity target;

  public NBDeviceListActivity_ViewBinding(NBDeviceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NBDeviceListActivity_ViewBinding(NBDeviceListActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails at once rather than
    // leaving a null field.
    target.llElectricityMeter = Utils.findRequiredViewAsType(source, R.id.ll_electricity_meter, "field 'llElectricityMeter'", LinearLayout.class);
    target.llWaterMeter = Utils.findRequiredViewAsType(source, R.id.ll_water_meter, "field 'llWaterMeter'", LinearLayout.class);
    target.llGasMeter = Utils.findRequiredViewAsType(source, R.id.ll_gas_meter, "field 'llGasMeter'", LinearLayout.class);
    target.rvNbDevice = Utils.findRequiredViewAsType(source, R.id.rv_nb_device, "field 'rvNbDevice'", RecyclerView.class);
    target.srlNbDevice = Utils.findRequiredViewAsType(source, R.id.srl_nb_device, "field 'srlNbDevice'", SmartRefreshLayout.class);
    target.clElectricityQueryHeader = Utils.findRequiredViewAsType(source, R.id.cl_electricity_query_header, "field 'clElectricityQueryHeader'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NBDeviceListActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llElectricityMeter = null;
    target.llWaterMeter = null;
    target.llGasMeter = null;
    target.rvNbDevice = null;
    target.srlNbDevice = null;
    target.clElectricityQueryHeader = null;
  }
}
