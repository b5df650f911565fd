/*
 * Lists wallpaper names and shows each as an image resource looked up by name. The row whose name
 * equals the current selection gets a check mark and an in-use label. Setting the selection
 * rebinds every row, so the mark moves from the old row to the new one.
 */
package com.example.penn.gtjhome.ui.home.homedetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class HomeWallpaperRVAdapater extends BaseRVAdapter<String, HomeWallpaperRVAdapater.HomeWallpaperViewHolder> {

    private String selectedWallpaper = "";

    public HomeWallpaperRVAdapater(Context context) {
        super(context);
    }

    /**
     * Must not be null, because binding calls equals on this value. All rows are rebound so that
     * both the old and the new selection update.
     */
    public void setSelectedWallpaper(String selectedWallpaper) {
        this.selectedWallpaper = selectedWallpaper;
        notifyDataSetChanged();
    }

    public String getSelectedWallpaper() {
        return selectedWallpaper;
    }

    @Override
    public HomeWallpaperViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_home_detail_wallpaper_rv, parent, false);
        return new HomeWallpaperViewHolder(itemView);
    }

    @Override
    public void onBindListViewHolder(HomeWallpaperViewHolder viewHolder, int position) {
        String wallpaperIcon = getData(position);
        // For example, a name of home_01 gives icon_home_01_wallpaper, which is looked up among
        // the mipmap resources.
        String iconStr = "icon_" + wallpaperIcon + "_wallpaper";
        int resId = ResUtil.getResourceID(mContext, "mipmap", iconStr);
        ImageManager.loadResImage(mContext, viewHolder.ivWallpaper, resId);
        if (selectedWallpaper.equals(wallpaperIcon)) {
            viewHolder.ivCheck.setVisibility(View.VISIBLE);
            viewHolder.tvIsUsing.setVisibility(View.VISIBLE);
        } else {
            // This branch is needed because holders are reused, so a row that showed the mark
            // before must hide it. INVISIBLE keeps the views' space, so the row layout stays the
            // same whether selected or not.
            viewHolder.ivCheck.setVisibility(View.INVISIBLE);
            viewHolder.tvIsUsing.setVisibility(View.INVISIBLE);
        }
    }

    static class HomeWallpaperViewHolder extends RecyclerView.ViewHolder {
         @BindView(R.id.iv_wallpaper)
        ImageView ivWallpaper;

         @BindView(R.id.tv_is_using)
        TextView tvIsUsing;

         @BindView(R.id.iv_check)
        ImageView ivCheck;

        HomeWallpaperViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
