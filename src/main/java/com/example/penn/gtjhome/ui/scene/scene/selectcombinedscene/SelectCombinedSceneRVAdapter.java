package com.example.penn.gtjhome.ui.scene.scene.selectcombinedscene;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of scenes, each row with an icon, a name and a check mark. The activity supplies
 * the selection list and redraws the rows after changing it.
 */
public class SelectCombinedSceneRVAdapter extends BaseRVAdapter<Scene, SelectCombinedSceneRVAdapter.SelectCommonViewHolder> {

    /**
     * Replaced by setSelectedScenes; the empty default means no row is checked until the activity
     * supplies a selection.
     */
    private List<Scene> selectedScenes = new ArrayList<>();

    public SelectCombinedSceneRVAdapter(Context context) {
        super(context);
    }

    public void setSelectedScenes(List<Scene> selectedScenes) {
        // Keeps the caller's list without copying, so later changes to it show up on the next
        // bind.
        this.selectedScenes = selectedScenes;
    }

    @Override
    public SelectCommonViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_select_scene, parent, false);
        return new SelectCommonViewHolder(itemView);
    }

    @Override
    public void onBindListViewHolder(SelectCommonViewHolder holder, int listPosition) {
        Scene scene = getData(listPosition);
        // The icon is looked up by name in the mipmap resources, e.g. an image URL "home" maps to
        // "icon_home".
        String icon = "icon_" + scene.getImgUrl();
        int sceneIconRes = ResUtil.getResourceID(mContext, "mipmap", icon);
        ImageManager.loadResImage(mContext, holder.ivSceneIcon, sceneIconRes);
        holder.tvRoomName.setText(scene.getName());
        // The check state comes from List.contains, so it depends on how Scene defines equality.
        holder.ivCheck.setSelected(selectedScenes.contains(scene));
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
            ButterKnife.bind(this, itemView);
        }
    }
}
