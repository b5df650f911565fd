/*
 * Binds the four widget fields of AddDeviceToScanActivity to views found by id, and nulls them on
 * unbind. That includes tvNext, which the activity wires to the scanner. Each lookup checks that
 * the view is present and has the expected widget type when binding.
 */
package com.example.penn.gtjhome.ui.adddevice.adddevicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddDeviceToScanActivity_ViewBinding implements Unbinder {
  private AddDeviceToScanActivity target;

  public AddDeviceToScanActivity_ViewBinding(AddDeviceToScanActivity target) {
    // Looks views up under the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceToScanActivity_ViewBinding(AddDeviceToScanActivity target, View source) {
    this.target = target;

    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.ivSch = Utils.findRequiredViewAsType(source, R.id.iv_sch, "field 'ivSch'", ImageView.class);
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    target.tvOperationHint = Utils.findRequiredViewAsType(source, R.id.tv_operation_hint, "field 'tvOperationHint'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDeviceToScanActivity target = this.target;
    // Rejects a repeated unbind, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.ivSch = null;
    target.tvOperationTitle = null;
    target.tvOperationHint = null;
  }
}
