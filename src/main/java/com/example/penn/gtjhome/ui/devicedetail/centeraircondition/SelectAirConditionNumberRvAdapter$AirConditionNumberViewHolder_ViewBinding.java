/*
 * Puts the three views of one selection-list row into a view holder and releases them on unbind.
 * There is no activity-style constructor. The holder's own constructor binds it against its item
 * view, which is the root searched here.
 */
package com.example.penn.gtjhome.ui.devicedetail.centeraircondition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SelectAirConditionNumberRvAdapter$AirConditionNumberViewHolder_ViewBinding implements Unbinder {
  private SelectAirConditionNumberRvAdapter.AirConditionNumberViewHolder target;

  public SelectAirConditionNumberRvAdapter$AirConditionNumberViewHolder_ViewBinding(
      SelectAirConditionNumberRvAdapter.AirConditionNumberViewHolder target, View source) {
    this.target = target;

    target.ivAirConditionImg = Utils.findRequiredViewAsType(source, R.id.iv_air_condition_img, "field 'ivAirConditionImg'", ImageView.class);
    target.tvAirConditionName = Utils.findRequiredViewAsType(source, R.id.tv_air_condition_name, "field 'tvAirConditionName'", TextView.class);
    // The row layout must contain all three ids with these classes, or the lookups throw while the
    // holder is being constructed.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectAirConditionNumberRvAdapter.AirConditionNumberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAirConditionImg = null;
    target.tvAirConditionName = null;
    target.ivCheck = null;
  }
}
