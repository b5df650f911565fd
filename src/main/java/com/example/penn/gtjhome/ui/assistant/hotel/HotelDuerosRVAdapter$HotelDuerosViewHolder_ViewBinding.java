/*
 * Assigns the two TextViews of HotelDuerosRVAdapter.HotelDuerosViewHolder from its item view and
 * nulls them on unbind. The $ in the class name matches the nested class's binary name, which is
 * how ButterKnife.bind in the holder's constructor finds this class.
 */
package com.example.penn.gtjhome.ui.assistant.hotel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class HotelDuerosRVAdapter$HotelDuerosViewHolder_ViewBinding implements Unbinder {
  private HotelDuerosRVAdapter.HotelDuerosViewHolder target;

  public HotelDuerosRVAdapter$HotelDuerosViewHolder_ViewBinding(
      HotelDuerosRVAdapter.HotelDuerosViewHolder target, View source) {
    this.target = target;

    target.tvHotelAndRoom = Utils.findRequiredViewAsType(source, R.id.tv_hotel_and_room, "field 'tvHotelAndRoom'", TextView.class);
    target.tvDuerosId = Utils.findRequiredViewAsType(source, R.id.tv_dueros_id, "field 'tvDuerosId'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelDuerosRVAdapter.HotelDuerosViewHolder target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHotelAndRoom = null;
    target.tvDuerosId = null;
  }
}
