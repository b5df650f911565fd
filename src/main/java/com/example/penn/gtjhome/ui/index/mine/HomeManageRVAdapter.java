/*
 * Shows each HomeDeleta as one row with the home's name, a room-and-device summary and a rounded
 * wallpaper image. BaseRVAdapter supplies the data list, context and inflater, and calls the two
 * hooks here to create and fill the view holders.
 */
package com.example.penn.gtjhome.ui.index.mine;

import android.content.Context;
import android.text.TextUtils;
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
import com.example.penn.gtjhome.util.BaseUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class HomeManageRVAdapter extends BaseRVAdapter<HomeDeleta, HomeManageRVAdapter.HomeManageViewHolder> {
    public HomeManageRVAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeManageViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View itemHomeManage = mLayoutInflater.inflate(R.layout.item_mine_home_manage_rv, parent, false);
        return new HomeManageViewHolder(itemHomeManage);
    }

    @Override
    public void onBindListViewHolder(HomeManageViewHolder holder, int position) {
        HomeDeleta homeDeleta = this.getData(position);
        Home home = homeDeleta.getHome();
        holder.tvHomeName.setText(home.getName());
        String format = mContext.getString(R.string.home_manage_home_info);
        // A room count of 0 is shown as 3. For example, 0 rooms and 5 devices fills the format
        // with 3 and 5, while 2 rooms gives 2 and 5.
        String info = String.format(format, homeDeleta.getRoomSize() == 0 ? 3 : homeDeleta.getRoomSize(), homeDeleta.getDeviceSize());
        holder.tvHomeInfo.setText(info);

        // Fall back to the first stripe wallpaper for missing or unknown image names
        String dlgUrl = "icon_" + home.getImgUrl() + "_stripe";
        if (TextUtils.isEmpty(home.getImgUrl())) {
            dlgUrl = "icon_home_01_stripe";
        } else {
            // Only home_01 to home_04 are accepted, so any other image name maps to the first
            // wallpaper's resource name.
            if (!home.getImgUrl().equals("home_01") && !home.getImgUrl().equals("home_02") && !home.getImgUrl().equals("home_03") && !home.getImgUrl().equals("home_04")) {
                dlgUrl = "icon_home_01_stripe";
            }
        }

        // The mipmap is looked up by name: "home_03" becomes "icon_home_03_stripe" here.
        int resID = ResUtil.getResourceID(mContext, "mipmap", dlgUrl);
        // An 8dp corner radius is converted to pixels for the current screen density before the
        // image is rounded.
        int cornerSize = BaseUtil.dp2px(mContext, 8);
        ImageManager.loadResImageRoundedCorner(mContext, holder.ivHomeWallpaper, resID, cornerSize);
    }

    static class HomeManageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_home_wallpaper)
        ImageView ivHomeWallpaper;
        @BindView(R.id.tv_home_name)
        TextView tvHomeName;
        @BindView(R.id.tv_home_info)
        TextView tvHomeInfo;

        HomeManageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
