/*
 * Connects a RoomDeviceViewHolder to its row layout for ButterKnife. The constructor looks up six
 * views in the inflated row and stores them in the holder's fields. unbind clears those fields and
 * drops the held holder again. The constructor must run before any of the holder's views are used.
 */
package com.example.penn.gtjhome.ui.index.home.roomdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class RoomDevice2RVAdapter$RoomDeviceViewHolder_ViewBinding implements Unbinder {
  private RoomDevice2RVAdapter.RoomDeviceViewHolder target;

  public RoomDevice2RVAdapter$RoomDeviceViewHolder_ViewBinding(
      RoomDevice2RVAdapter.RoomDeviceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is absent or
    // the view has a different class, so a layout change shows up when the row is bound rather
    // than later as a null field.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
    target.ivWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomDevice2RVAdapter.RoomDeviceViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of quietly
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItem = null;
    target.ivDevice = null;
    target.ivOffline = null;
    target.ivWarn = null;
    target.tvDeviceName = null;
    target.tvDeviceStatus = null;
  }
}
