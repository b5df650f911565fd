/*
 * Binds views for WasuDeviceDetailActivity: it looks up the ll_container LinearLayout and stores
 * it in the activity's llContainer field, searching the window's decor view when no source view is
 * given.
 */
package com.example.penn.gtjhome.ui.devicedetail.basedevicedetail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class WasuDeviceDetailActivity_ViewBinding implements Unbinder {
  private WasuDeviceDetailActivity target;

  public WasuDeviceDetailActivity_ViewBinding(WasuDeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WasuDeviceDetailActivity_ViewBinding(WasuDeviceDetailActivity target, View source) {
    this.target = target;

    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WasuDeviceDetailActivity target = this.target;
    // unbind may run only once; a second call throws, and the first also drops the view reference
    // from the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
