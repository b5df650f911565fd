/*
 * Connects the wallpaper image, home name and home info text of one home-list row to the holder's
 * fields, and clears all three on unbind.
 */
package com.example.penn.gtjhome.ui.index.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.penn.gtjhome.R;

public class HomeManageRVAdapter$HomeManageViewHolder_ViewBinding implements Unbinder {
    private HomeManageRVAdapter.HomeManageViewHolder target;

    public HomeManageRVAdapter$HomeManageViewHolder_ViewBinding(HomeManageRVAdapter.HomeManageViewHolder target, View source) {
        this.target = target;

        target.ivHomeWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_home_wallpaper, "field 'ivHomeWallpaper'", ImageView.class);
        target.tvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tvHomeName'", TextView.class);
        target.tvHomeInfo = Utils.findRequiredViewAsType(source, R.id.tv_home_info, "field 'tvHomeInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeManageRVAdapter.HomeManageViewHolder target = this.target;
        // A repeated unbind throws because the target reference was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHomeWallpaper = null;
        target.tvHomeName = null;
        target.tvHomeInfo = null;
    }
}
