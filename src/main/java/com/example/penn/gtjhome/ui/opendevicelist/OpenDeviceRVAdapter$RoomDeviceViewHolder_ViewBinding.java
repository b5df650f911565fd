/*
 * Fills the six view fields of a RoomDeviceViewHolder from its row view by id, with one lookup per
 * annotated field, and nulls them all again on unbind.
 */
package com.example.penn.gtjhome.ui.opendevicelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class OpenDeviceRVAdapter$RoomDeviceViewHolder_ViewBinding implements Unbinder {
  private OpenDeviceRVAdapter.RoomDeviceViewHolder target;

  public OpenDeviceRVAdapter$RoomDeviceViewHolder_ViewBinding(OpenDeviceRVAdapter.RoomDeviceViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: the row layout must contain all six ids with the matching view
    // types, or binding fails here rather than at first use.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_device, "field 'ivDevice'", ImageView.class);
    target.ivOffline = Utils.findRequiredViewAsType(source, R.id.iv_offline, "field 'ivOffline'", ImageView.class);
    target.ivWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenDeviceRVAdapter.RoomDeviceViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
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
