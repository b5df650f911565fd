/*
 * Binds the generic device-detail screen's single container field to its layout view and clears it
 * again on unbind, which can run only once.
 */
package com.example.penn.gtjhome.ui.devicedetail.basedevicedetail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class BaseDeviceDetailActivity_ViewBinding implements Unbinder {
  private BaseDeviceDetailActivity target;

  public BaseDeviceDetailActivity_ViewBinding(BaseDeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseDeviceDetailActivity_ViewBinding(BaseDeviceDetailActivity target, View source) {
    this.target = target;

    // Throws if ll_container is missing or is not a LinearLayout.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseDeviceDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}
