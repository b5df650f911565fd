/*
 * Connects a SubDeviceFragment to six views of its layout: the grid, the device count, the sort
 * label, the sort icon, the clickable sort row and the sort header. The constructor finds each
 * view by id and assigns the matching field. unbind sets them all back to null and drops the
 * fragment reference.
 */
package com.example.penn.gtjhome.ui.index.device.subdevice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SubDeviceFragment_ViewBinding implements Unbinder {
  private SubDeviceFragment target;

  public SubDeviceFragment_ViewBinding(SubDeviceFragment target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all six ids with these view types,
    // including the sort header that only type 0 makes visible.
    target.rvSubDevice = Utils.findRequiredViewAsType(source, R.id.rv_sub_device, "field 'rvSubDevice'", RecyclerView.class);
    target.tvDeviceNum = Utils.findRequiredViewAsType(source, R.id.tv_device_num, "field 'tvDeviceNum'", TextView.class);
    target.tvSortRule = Utils.findRequiredViewAsType(source, R.id.tv_sort_rule, "field 'tvSortRule'", TextView.class);
    target.ivSortRule = Utils.findRequiredViewAsType(source, R.id.iv_sort_rule, "field 'ivSortRule'", ImageView.class);
    target.llSortRule = Utils.findRequiredViewAsType(source, R.id.ll_sort_rule, "field 'llSortRule'", LinearLayout.class);
    target.rlSortTitle = Utils.findRequiredViewAsType(source, R.id.rl_sort_title, "field 'rlSortTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SubDeviceFragment target = this.target;
    // target is cleared before the fields, so only the first unbind succeeds and any repeat
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubDevice = null;
    target.tvDeviceNum = null;
    target.tvSortRule = null;
    target.ivSortRule = null;
    target.llSortRule = null;
    target.rlSortTitle = null;
  }
}
