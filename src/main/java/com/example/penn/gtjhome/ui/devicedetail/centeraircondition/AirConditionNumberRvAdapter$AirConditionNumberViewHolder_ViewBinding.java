/*
 * Fills the two view fields of one AirConditionNumberViewHolder, the row icon and the row name,
 * from its item view, and clears them again in unbind.
 */
package com.example.penn.gtjhome.ui.devicedetail.centeraircondition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AirConditionNumberRvAdapter$AirConditionNumberViewHolder_ViewBinding implements Unbinder {
  private AirConditionNumberRvAdapter.AirConditionNumberViewHolder target;

  public AirConditionNumberRvAdapter$AirConditionNumberViewHolder_ViewBinding(AirConditionNumberRvAdapter.AirConditionNumberViewHolder target,
      View source) {
    this.target = target;

    target.ivAirConditionImg = Utils.findRequiredViewAsType(source, R.id.iv_air_condition_img, "field 'ivAirConditionImg'", ImageView.class);
    target.tvAirConditionName = Utils.findRequiredViewAsType(source, R.id.tv_air_condition_name, "field 'tvAirConditionName'", TextView.class);
  }

  @Override
  public void unbind() {
    AirConditionNumberRvAdapter.AirConditionNumberViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAirConditionImg = null;
    target.tvAirConditionName = null;
  }
}
