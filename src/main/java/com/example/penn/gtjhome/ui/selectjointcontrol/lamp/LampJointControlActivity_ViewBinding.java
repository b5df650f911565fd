/*
 * ButterKnife binding for LampJointControlActivity. It finds the required RecyclerView by id in
 * the given view, or in the window's decor view by default, and assigns it to the activity. unbind
 * clears it.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol.lamp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class LampJointControlActivity_ViewBinding implements Unbinder {
  private LampJointControlActivity target;

  public LampJointControlActivity_ViewBinding(LampJointControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LampJointControlActivity_ViewBinding(LampJointControlActivity target, View source) {
    this.target = target;

    target.rvTargetType = Utils.findRequiredViewAsType(source, R.id.rv_target_type, "field 'rvTargetType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LampJointControlActivity target = this.target;
    // Calling unbind after the bindings are cleared throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTargetType = null;
  }
}
