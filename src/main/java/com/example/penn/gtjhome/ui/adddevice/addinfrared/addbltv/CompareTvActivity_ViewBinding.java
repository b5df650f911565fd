/*
 * Binds the four views that CompareTvActivity uses to its fields by view id, and clears those
 * fields again on unbind.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class CompareTvActivity_ViewBinding implements Unbinder {
  private CompareTvActivity target;

  /**
   * Looks the views up in the activity's decor view, which contains its whole layout.
   */
  public CompareTvActivity_ViewBinding(CompareTvActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompareTvActivity_ViewBinding(CompareTvActivity target, View source) {
    this.target = target;

    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llPrevious = Utils.findRequiredViewAsType(source, R.id.ll_previous, "field 'llPrevious'", LinearLayout.class);
    target.tvCompareCode = Utils.findRequiredViewAsType(source, R.id.tv_compare_code, "field 'tvCompareCode'", TextView.class);
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompareTvActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.llPrevious = null;
    target.tvCompareCode = null;
    target.llNext = null;
  }
}
