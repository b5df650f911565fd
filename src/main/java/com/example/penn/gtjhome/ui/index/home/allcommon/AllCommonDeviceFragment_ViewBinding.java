/*
 * Binds the fragment's rvDevice and llEmpty fields to the views with ids rv_device and ll_empty in
 * the given root view, and unbind sets both fields back to null.
 */
package com.example.penn.gtjhome.ui.index.home.allcommon;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AllCommonDeviceFragment_ViewBinding implements Unbinder {
  private AllCommonDeviceFragment target;

  @UiThread
  public AllCommonDeviceFragment_ViewBinding(AllCommonDeviceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the view is missing or of
    // another type.
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCommonDeviceFragment target = this.target;
    // A second unbind call throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.llEmpty = null;
  }
}
