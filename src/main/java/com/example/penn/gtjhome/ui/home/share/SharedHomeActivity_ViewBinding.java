/*
 * Connects SharedHomeActivity's swipe-menu list field to the view with id rv_shared, using the
 * activity's decor view unless another source is passed, and clears that field again in unbind.
 */
package com.example.penn.gtjhome.ui.home.share;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SharedHomeActivity_ViewBinding implements Unbinder {
  private SharedHomeActivity target;

  public SharedHomeActivity_ViewBinding(SharedHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SharedHomeActivity_ViewBinding(SharedHomeActivity target, View source) {
    this.target = target;

    // Fails with the field name if rv_shared is missing or is not a SwipeMenuRecyclerView.
    target.rvShared = Utils.findRequiredViewAsType(source, R.id.rv_shared, "field 'rvShared'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    SharedHomeActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvShared = null;
  }
}
