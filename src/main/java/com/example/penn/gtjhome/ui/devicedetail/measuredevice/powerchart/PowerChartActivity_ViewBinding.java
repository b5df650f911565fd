/*
 * Finds the chart, the date text, the power list and the date row of the power-chart screen inside
 * a root view and assigns them to the activity's fields, then nulls the fields on unbind. The
 * one-argument form searches the window's decor view. unbind may run once and throws if the target
 * was already cleared.
 */
package com.example.penn.gtjhome.ui.devicedetail.measuredevice.powerchart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.penn.chartview.LineChartView;

public class PowerChartActivity_ViewBinding implements Unbinder {
  private PowerChartActivity target;

  public PowerChartActivity_ViewBinding(PowerChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PowerChartActivity_ViewBinding(PowerChartActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type.
    target.lcv = Utils.findRequiredViewAsType(source, R.id.lcv, "field 'lcv'", LineChartView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvPower = Utils.findRequiredViewAsType(source, R.id.rv_power, "field 'rvPower'", RecyclerView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PowerChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lcv = null;
    target.tvTime = null;
    target.rvPower = null;
    target.llTime = null;
  }
}
