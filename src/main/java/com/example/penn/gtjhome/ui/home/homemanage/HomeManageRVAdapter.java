/*
 * Shows each home entry with its name, a formatted line of room and device counts, and a stripe
 * image chosen by the home's image name.
 */
package com.example.penn.gtjhome.ui.home.homemanage;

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
import com.example.penn.gtjhome.bean.HomeDeleta;
import com.example.penn.gtjhome.db.entity.Home;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class HomeManageRVAdapter extends BaseRVAdapter<HomeDeleta, HomeManageRVAdapter.HomeManageViewHolder> {

    public HomeManageRVAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeManageViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_home_manage_rv, parent, false);
        return new HomeManageViewHolder(itemView);
    }

    @Override
    public void onBindListViewHolder(HomeManageViewHolder viewHolder, int position) {
        HomeDeleta homeDeleta = getData(position);
        Home home = homeDeleta.getHome();
        viewHolder.tvHomeName.setText(home.getName());
        // The format string gets the room count first, then the device count. A room count of 0 is
        // passed as 3. For example, 0 rooms and 5 devices format with 3 and 5, while 2 rooms
        // format with 2.
        viewHolder.tvHomeInfo.setText(String.format(mContext.getString(R.string.home_manage_home_info),
                homeDeleta.getRoomSize() == 0 ? 3 : homeDeleta.getRoomSize(), homeDeleta.getDeviceSize()));
        // For example, an image name of home_01 resolves to icon_home_01_stripe. The default
        // stripe resource is passed to the loader as a further argument.
        String stripeStr = "icon_" + home.getImgUrl() + "_stripe";
        int resId = ResUtil.getResourceID(mContext, "mipmap", stripeStr);
        ImageManager.loadResImage(mContext, viewHolder.ivHomeWallpaper, resId, R.mipmap.icon_home_01_stripe);
    }

    static class HomeManageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_name)
        TextView tvHomeName;

        @BindView(R.id.tv_home_info)
        TextView tvHomeInfo;

        @BindView(R.id.iv_home_wallpaper)
        ImageView ivHomeWallpaper;

        HomeManageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
