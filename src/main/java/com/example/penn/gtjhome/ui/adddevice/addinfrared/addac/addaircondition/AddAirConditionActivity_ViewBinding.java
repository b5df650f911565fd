/*
 * Connects the activity's view fields to views in its layout by resource id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor searches any given root view. Each lookup throws an exception if the id is missing
 * or the view has a different type.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.addaircondition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class AddAirConditionActivity_ViewBinding implements Unbinder {
  private AddAirConditionActivity target;

  @UiThread
  public AddAirConditionActivity_ViewBinding(AddAirConditionActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAirConditionActivity_ViewBinding(AddAirConditionActivity target, View source) {
    this.target = target;

    target.ivCompareCode = Utils.findRequiredViewAsType(source, R.id.iv_compare_code, "field 'ivCompareCode'", ImageView.class);
    target.ivAddTemp = Utils.findRequiredViewAsType(source, R.id.iv_add_temp, "field 'ivAddTemp'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llPrevious = Utils.findRequiredViewAsType(source, R.id.ll_previous, "field 'llPrevious'", LinearLayout.class);
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAirConditionActivity target = this.target;
    // unbind works only once: a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCompareCode = null;
    target.ivAddTemp = null;
    target.tvProgress = null;
    target.llPrevious = null;
    target.llNext = null;
    target.tvHint = null;
  }
}
