/*
 * Binds the six widget fields of AddDeviceActivity to views found by id under a source view, and
 * clears them on unbind. Each lookup checks that the view exists and has the expected widget
 * class, so a wrong layout fails when binding rather than on first use. unbind may run only once;
 * it drops the activity reference and nulls every field it set.
 */
package com.example.penn.gtjhome.ui.adddevice.adddevicedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(AddDeviceActivity target, View source) {
    this.target = target;

    target.tvCancelRetry = Utils.findRequiredViewAsType(source, R.id.tv_cancel_retry, "field 'tvCancelRetry'", TextView.class);
    target.ivSch = Utils.findRequiredViewAsType(source, R.id.iv_sch, "field 'ivSch'", ImageView.class);
    target.tvOperationTitle = Utils.findRequiredViewAsType(source, R.id.tv_operation_title, "field 'tvOperationTitle'", TextView.class);
    target.tvOperationHint = Utils.findRequiredViewAsType(source, R.id.tv_operation_hint, "field 'tvOperationHint'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // A second unbind call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelRetry = null;
    target.ivSch = null;
    target.tvOperationTitle = null;
    target.tvOperationHint = null;
    target.pb = null;
    target.tvProgress = null;
  }
}
