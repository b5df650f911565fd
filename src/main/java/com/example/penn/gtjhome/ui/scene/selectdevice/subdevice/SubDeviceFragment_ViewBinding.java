/*
 * Generated ButterKnife binder: the constructor finds rv_sub_device in the source view and stores
 * it in the fragment's field, failing if it is missing or not a RecyclerView. unbind clears that
 * field and the target, so a second unbind throws IllegalStateException.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.subdevice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class SubDeviceFragment_ViewBinding implements Unbinder {
  private SubDeviceFragment target;

  public SubDeviceFragment_ViewBinding(SubDeviceFragment target, View source) {
    this.target = target;

    target.rvSubDevice = Utils.findRequiredViewAsType(source, R.id.rv_sub_device, "field 'rvSubDevice'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSubDevice = null;
  }
}
