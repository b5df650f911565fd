/*
 * Binds the scan row of AddNBDeviceMethodActivity to its rlScanMethod field and clears it on
 * unbind. The one-argument constructor searches the window's decor view. unbind nulls target, so a
 * second call throws IllegalStateException.
 */
package com.example.penn.gtjhome.ui.adddevice.addnb;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddNBDeviceMethodActivity_ViewBinding implements Unbinder {
  private AddNBDeviceMethodActivity target;

  @UiThread
  public AddNBDeviceMethodActivity_ViewBinding(AddNBDeviceMethodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNBDeviceMethodActivity_ViewBinding(AddNBDeviceMethodActivity target, View source) {
    this.target = target;

    // Binding fails if rl_scan_method is missing from the layout or is not a RelativeLayout.
    target.rlScanMethod = Utils.findRequiredViewAsType(source, R.id.rl_scan_method, "field 'rlScanMethod'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNBDeviceMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlScanMethod = null;
  }
}
