/*
 * Adapter for the scene checklist that builds rows from the item_select_scene layout and fills
 * them from Scene entities held by the base adapter. Each bound row shows the scene's icon, its
 * name, and a check whose selected state follows isShow. The activity reads rows back through
 * getData and calls notifyDataSetChanged after a toggle.
 */
package com.example.penn.gtjhome.ui.selectcommonscene;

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
import com.example.penn.gtjhome.db.entity.Scene;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class SelectCommonSceneRVAdapter extends BaseRVAdapter<Scene, SelectCommonSceneRVAdapter.SelectCommonViewHolder> {


    public SelectCommonSceneRVAdapter(Context context) {
        super(context);
    }

    @Override
    public SelectCommonViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.item_select_scene, parent, false);
        return new SelectCommonViewHolder(inflate);
    }

    @Override
    public void onBindListViewHolder(SelectCommonViewHolder holder, int position) {
        Scene scene = getData(position);
        // The icon is a mipmap resource named by prefixing the stored image name, e.g. a value v
        // is looked up as icon_v.
        String imgUrl = "icon_" + scene.getImgUrl();
        int id = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
        ImageManager.loadResImage(mContext, holder.ivSceneIcon, id);
        holder.tvRoomName.setText(scene.getName());
        // Only isShow == 1 selects the check; any other value shows it as unselected.
        holder.ivCheck.setSelected(scene.getIsShow() == 1);
    }

    static class SelectCommonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_scene_icon)
        ImageView ivSceneIcon;
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        SelectCommonViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields against the row view passed in, so all three views must
            // exist in that layout.
            ButterKnife.bind(this, itemView);
        }
    }


}
