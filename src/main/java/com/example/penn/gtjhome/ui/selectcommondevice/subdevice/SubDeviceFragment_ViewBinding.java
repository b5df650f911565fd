/*
 * Connects SubDeviceFragment's grid and empty-state fields to views in its inflated layout by id,
 * and nulls them on unbind. Each lookup casts to the field's widget type. unbind clears the
 * fragment reference first, so a second call throws instead of running again.
 */
package com.example.penn.gtjhome.ui.selectcommondevice.subdevice;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SubDeviceFragment_ViewBinding implements Unbinder {
  private SubDeviceFragment target;

  public SubDeviceFragment_ViewBinding(SubDeviceFragment target, View source) {
    this.target = target;

    target.rvSubDevice = Utils.findRequiredViewAsType(source, R.id.rv_sub_device, "field 'rvSubDevice'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubDevice = null;
    target.llEmpty = null;
  }
}
