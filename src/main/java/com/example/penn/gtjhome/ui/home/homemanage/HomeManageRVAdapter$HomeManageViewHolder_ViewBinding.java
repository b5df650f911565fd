/*
 * Looks up a home row's name, info text and wallpaper image by resource id and assigns them to the
 * view holder. The constructor fails if any of them is absent, and unbind clears them.
 */
package com.example.penn.gtjhome.ui.home.homemanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class HomeManageRVAdapter$HomeManageViewHolder_ViewBinding implements Unbinder {
  private HomeManageRVAdapter.HomeManageViewHolder target;

  public HomeManageRVAdapter$HomeManageViewHolder_ViewBinding(
      HomeManageRVAdapter.HomeManageViewHolder target, View source) {
    this.target = target;

    target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
    target.tvHomeInfo = Utils.findRequiredViewAsType(source, R.id.tv_home_info, "field 'tvHomeInfo'", TextView.class);
    target.ivHomeWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_home_wallpaper, "field 'ivHomeWallpaper'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeManageRVAdapter.HomeManageViewHolder target = this.target;
    // Only one unbind is allowed, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeName = null;
    target.tvHomeInfo = null;
    target.ivHomeWallpaper = null;
  }
}
