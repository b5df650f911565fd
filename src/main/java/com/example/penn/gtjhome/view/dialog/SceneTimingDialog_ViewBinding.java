/*
 * ButterKnife binder for SceneTimingDialog. The constructor looks up the two wheels and three text
 * buttons in the inflated layout by id and casts each to its declared type. unbind clears those
 * fields and forgets the target, so the binder can be used only once.
 */
package com.example.penn.gtjhome.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.example.penn.gtjhome.R;

public class SceneTimingDialog_ViewBinding implements Unbinder {
  private SceneTimingDialog target;

  public SceneTimingDialog_ViewBinding(SceneTimingDialog target, View source) {
    this.target = target;

    // Binding fails right here if the layout lacks the id or the view has another type, and the
    // quoted field name is included in the error.
    target.wvMinute = Utils.findRequiredViewAsType(source, R.id.wv_minute, "field 'wvMinute'", WheelView.class);
    target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvCancelTiming = Utils.findRequiredViewAsType(source, R.id.tv_cancel_timing, "field 'tvCancelTiming'", TextView.class);
  }

  @Override
  public void unbind() {
    SceneTimingDialog target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvMinute = null;
    target.wvHour = null;
    target.tvCancel = null;
    target.tvSure = null;
    target.tvCancelTiming = null;
  }
}
