/*
 * Binds HotelDuerosActivity's rvHotelAssistant field to its view by id, and nulls the field again
 * on unbind; ButterKnife finds this class by the target's class name.
 */
package com.example.penn.gtjhome.ui.assistant.hotel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HotelDuerosActivity_ViewBinding implements Unbinder {
  private HotelDuerosActivity target;

  public HotelDuerosActivity_ViewBinding(HotelDuerosActivity target) {
    // The window's decor view is the root, so the id is searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public HotelDuerosActivity_ViewBinding(HotelDuerosActivity target, View source) {
    this.target = target;

    target.rvHotelAssistant = Utils.findRequiredViewAsType(source, R.id.rv_hotel_assistant, "field 'rvHotelAssistant'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    HotelDuerosActivity target = this.target;
    // The target is cleared before the field is nulled, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHotelAssistant = null;
  }
}
