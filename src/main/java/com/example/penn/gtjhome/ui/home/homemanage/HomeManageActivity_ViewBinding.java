/*
 * Finds the owned and shared home RecyclerViews by id and assigns them to the activity's fields,
 * then clears them on unbind.
 */
package com.example.penn.gtjhome.ui.home.homemanage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class HomeManageActivity_ViewBinding implements Unbinder {
  private HomeManageActivity target;

  /**
   * Without an explicit root, views are looked up under the window's decor view.
   */
  public HomeManageActivity_ViewBinding(HomeManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeManageActivity_ViewBinding(HomeManageActivity target, View source) {
    this.target = target;

    target.rvOwnHome = Utils.findRequiredViewAsType(source, R.id.rv_own_home, "field 'rvOwnHome'", RecyclerView.class);
    target.rvSharedHome = Utils.findRequiredViewAsType(source, R.id.rv_shared_home, "field 'rvSharedHome'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeManageActivity target = this.target;
    // Unbinding twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOwnHome = null;
    target.rvSharedHome = null;
  }
}
