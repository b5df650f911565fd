/*
 * Renders scene rows with a mipmap icon, the scene name and a check mark, and tracks one selected
 * scene. Selection is compared by id and not by reference, so a scene from a newly loaded list
 * still matches one chosen earlier. Tapping a row toggles it: the selected row is deselected, and
 * any other row becomes the selection. Every tap refreshes all rows so that only one check mark
 * shows.
 */
package com.example.penn.gtjhome.ui.scene.selectscene;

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

public class SelectSceneRVAdapter extends BaseRVAdapter<Scene, SelectSceneRVAdapter.SelectSceneViewHolder> {
    /**
     * Null means nothing is selected. The owning activity reads and presets this value.
     */
    private Scene selectedScene;

    public SelectSceneRVAdapter(Context context) {
        super(context);
    }

    public Scene getSelectedScene() {
        return selectedScene;
    }

    public void setSelectedScene(Scene selectedScene) {
        this.selectedScene = selectedScene;
    }

    @Override
    public SelectSceneViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_select_scene, parent, false);
        SelectSceneViewHolder holder = new SelectSceneViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindListViewHolder(SelectSceneViewHolder holder, int position) {
        final Scene scene = getData(position);
        // The icon is looked up by name: an imgUrl of "x" gives "icon_x" in the mipmap resources.
        String iconName = "icon_" + scene.getImgUrl();
        int resourceID = ResUtil.getResourceID(mContext, "mipmap", iconName);
        ImageManager.loadResImage(mContext, holder.ivSceneIcon, resourceID);
        holder.tvRoomName.setText(scene.getName());
        if (selectedScene != null) {
            // Uses setSelected so the check image's selector drawable shows the checked state.
            holder.ivCheck.setSelected(selectedScene.id == scene.id);
        } else {
            holder.ivCheck.setSelected(false);
        }

        // The listener is replaced on every bind, so it always captures the scene at the row's
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击当前场景取消,电击其他场景,选中改场景
                if (selectedScene != null && selectedScene.id == scene.id) {
                    selectedScene = null;
                } else {
                    selectedScene = scene;
                }
                // A full refresh is needed because the row that was previously checked must be
                // redrawn as unchecked.
                notifyDataSetChanged();
            }
        });
    }

    static class SelectSceneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_scene_icon)
        ImageView ivSceneIcon;
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        SelectSceneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
