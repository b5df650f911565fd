/*
 * Binds the activity's list and all-check views into its fields and clears them on unbind. The
 * one-argument constructor searches from the window's decor view; the two-argument one searches
 * from any given root.
 */
package com.example.penn.gtjhome.ui.devicedetail.centeraircondition;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectAirConditionNumberActivity_ViewBinding implements Unbinder {
  private SelectAirConditionNumberActivity target;

  public SelectAirConditionNumberActivity_ViewBinding(SelectAirConditionNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectAirConditionNumberActivity_ViewBinding(SelectAirConditionNumberActivity target,
      View source) {
    this.target = target;

    // Both ids must exist in the layout with these view classes, or binding throws an exception
    // naming the field.
    target.rvSelectAirCondition = Utils.findRequiredViewAsType(source, R.id.rv_select_air_condition, "field 'rvSelectAirCondition'", RecyclerView.class);
    target.ivAllCheck = Utils.findRequiredViewAsType(source, R.id.iv_all_check, "field 'ivAllCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectAirConditionNumberActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectAirCondition = null;
    target.ivAllCheck = null;
  }
}
