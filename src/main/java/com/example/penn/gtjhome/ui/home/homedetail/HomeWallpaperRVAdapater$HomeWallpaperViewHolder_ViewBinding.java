/*
 * Looks up the wallpaper row's image, in-use label and check mark by resource id and assigns them
 * to the view holder, then clears them again on unbind. The constructor fails if any of the three
 * views is missing from the row layout.
 */
package com.example.penn.gtjhome.ui.home.homedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class HomeWallpaperRVAdapater$HomeWallpaperViewHolder_ViewBinding implements Unbinder {
  private HomeWallpaperRVAdapater.HomeWallpaperViewHolder target;

  public HomeWallpaperRVAdapater$HomeWallpaperViewHolder_ViewBinding(
      HomeWallpaperRVAdapater.HomeWallpaperViewHolder target, View source) {
    this.target = target;

    target.ivWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_wallpaper, "field 'ivWallpaper'", ImageView.class);
    target.tvIsUsing = Utils.findRequiredViewAsType(source, R.id.tv_is_using, "field 'tvIsUsing'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeWallpaperRVAdapater.HomeWallpaperViewHolder target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWallpaper = null;
    target.tvIsUsing = null;
    target.ivCheck = null;
  }
}
