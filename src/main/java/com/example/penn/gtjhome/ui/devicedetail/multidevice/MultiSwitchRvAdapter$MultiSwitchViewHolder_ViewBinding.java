/*
 * Fills the two view fields of a MultiSwitchViewHolder from its item view by id and clears them on
 * unbind; ButterKnife.bind in the holder's constructor reaches this class.
 */
package com.example.penn.gtjhome.ui.devicedetail.multidevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.example.widget.switchbutton.SwitchButton2;

public class MultiSwitchRvAdapter$MultiSwitchViewHolder_ViewBinding implements Unbinder {
  private MultiSwitchRvAdapter.MultiSwitchViewHolder target;

  /**
   * Only a two-argument constructor exists, because a view holder has no window; source is the
   * inflated row.
   */
  public MultiSwitchRvAdapter$MultiSwitchViewHolder_ViewBinding(MultiSwitchRvAdapter.MultiSwitchViewHolder target,
      View source) {
    this.target = target;

    target.tvRoomAndName = Utils.findRequiredViewAsType(source, R.id.tv_room_and_name, "field 'tvRoomAndName'", TextView.class);
    target.sbSwitch = Utils.findRequiredViewAsType(source, R.id.sb_switch, "field 'sbSwitch'", SwitchButton2.class);
  }

  @Override
  public void unbind() {
    MultiSwitchRvAdapter.MultiSwitchViewHolder target = this.target;
    // A second unbind fails here, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomAndName = null;
    target.sbSwitch = null;
  }
}
