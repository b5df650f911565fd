/*
 * Attaches the section header holder to its category title view by id and drops the link on
 * unbind. The target is nulled first, so a repeated unbind throws rather than silently succeeding.
 */
package com.example.penn.gtjhome.ui.adddevice.selectdevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class DeviceRVAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private DeviceRVAdapter.HeadViewHolder target;

  public DeviceRVAdapter$HeadViewHolder_ViewBinding(DeviceRVAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    target.tvDeviceCategory = Utils.findRequiredViewAsType(source, R.id.tv_device_category, "field 'tvDeviceCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceRVAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceCategory = null;
  }
}
