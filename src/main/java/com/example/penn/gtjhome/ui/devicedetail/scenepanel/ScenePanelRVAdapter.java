/*
 * Shows a list of ScenePanelButton items in one of two row layouts, chosen once by the type passed
 * to the constructor. With type 0 each row shows the button name and its scene name. With any
 * other type each row also shows an icon, and its name label comes from the button's scene set
 * name. onCreateListViewHolder ignores viewType and picks the holder class from type, and
 * onBindListViewHolder then branches on the holder's class, so all rows in one adapter share one
 * layout.
 */
package com.example.penn.gtjhome.ui.devicedetail.scenepanel;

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
import com.example.penn.gtjhome.bean.ScenePanelButton;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

/**
 * description: 场景面板RV适配
 */
public class ScenePanelRVAdapter extends BaseRVAdapter<ScenePanelButton, RecyclerView.ViewHolder> {
    /**
     * 0 => 普通面板按钮布局
     * 其他 => U 面板按钮布局（带图标）
     */
    private int type = 0;

    /**
     * type is fixed here for the adapter's lifetime; only 0 selects the plain layout, every other
     * value selects the icon layout.
     */
    public ScenePanelRVAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {

        // viewType is not consulted, so a list cannot mix the two layouts.
        if (type == 0) {
            View view = mLayoutInflater.inflate(R.layout.item_scene_panel_button_rv, parent, false);
            return new ScenePanelButtonViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_u_scene_panel_button_rv, parent, false);
            return new UScenePanelButtonViewHolder(view);
        }
    }

    @Override
    public void onBindListViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Branching on the holder's class keeps binding in step with whatever
        // onCreateListViewHolder made for this adapter's type.
        if (holder instanceof ScenePanelButtonViewHolder) {
            ScenePanelButtonViewHolder buttonHolder = (ScenePanelButtonViewHolder) holder;
            ScenePanelButton data = getData(position);
            buttonHolder.tvButtonName.setText(data.getName());
            buttonHolder.tvSceneName.setText(data.getSceneName());
        } else {
            UScenePanelButtonViewHolder buttonHolder = (UScenePanelButtonViewHolder) holder;
            ScenePanelButton data = getData(position);
            buttonHolder.tvButtonName.setText(data.getName());
            buttonHolder.tvSceneName.setText(data.getSceneName());
            String sceneSetName = data.getSceneSetName();
            // The icon is found by name, for example a scene set name of "03" gives the mipmap
            // name "icon_panel_button_03".
            String iconName = "icon_panel_button_" + sceneSetName;
            int resourceID = ResUtil.getResourceID(mContext, "mipmap", iconName);
            ImageManager.loadResImage(mContext, buttonHolder.ivButtonImg, resourceID);
            // This replaces the text set a few lines above, so in the icon layout the label shown
            // comes from sceneSetName rather than the item's own name.
            buttonHolder.tvButtonName.setText(DeviceUtil.getScenePanelButtonName(sceneSetName));
        }
    }

    /**
     * Holder for the plain layout; ButterKnife.bind fills the two annotated fields from the row
     * view.
     */
    static

    class ScenePanelButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_button_name)
        TextView tvButtonName;
        @BindView(R.id.tv_scene_name)
        TextView tvSceneName;

        ScenePanelButtonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the icon layout; ButterKnife.bind fills all four annotated fields from the row
     * view.
     */
    static

    class UScenePanelButtonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_button_img)
        ImageView ivButtonImg;
        @BindView(R.id.tv_button_name)
        TextView tvButtonName;
        @BindView(R.id.iv_set_button)
        ImageView ivSetButton;
        @BindView(R.id.tv_scene_name)
        TextView tvSceneName;

        UScenePanelButtonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
