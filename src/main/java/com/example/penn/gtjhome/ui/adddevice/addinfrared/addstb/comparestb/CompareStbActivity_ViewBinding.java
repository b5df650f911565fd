/*
 * Finds the four views the activity's fields need by id in a root view and casts them, failing if
 * any is absent; unbind clears those fields and may run only once.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.comparestb;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class CompareStbActivity_ViewBinding implements Unbinder {
  private CompareStbActivity target;

  /**
   * Uses the window's decor view as the lookup root.
   */
  public CompareStbActivity_ViewBinding(CompareStbActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompareStbActivity_ViewBinding(CompareStbActivity target, View source) {
    this.target = target;

    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llPrevious = Utils.findRequiredViewAsType(source, R.id.ll_previous, "field 'llPrevious'", LinearLayout.class);
    target.tvCompareCode = Utils.findRequiredViewAsType(source, R.id.tv_compare_code, "field 'tvCompareCode'", TextView.class);
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompareStbActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.llPrevious = null;
    target.tvCompareCode = null;
    target.llNext = null;
  }
}
