/*
 * Grid adapter that shows one image per icon name, loading the mipmap resource named "icon_" plus
 * the name. A single selectedPosition marks which row is drawn as selected. The activity updates
 * it and then calls for a refresh itself, because the setter does not notify.
 */
package com.example.penn.gtjhome.ui.scene.sceneicon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class SceneIconRVAdapter extends BaseRVAdapter<String, SceneIconRVAdapter.SceneIconViewHolder> {

    /**
     * -1 means nothing is selected; no position matches it, so every row draws unselected.
     */
    public int selectedPosition = -1;

    public SceneIconRVAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public SceneIconViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_scene_icon_rv, parent, false);
        return new SceneIconViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(final SceneIconViewHolder holder, int position) {
        // Sets the flag both ways so a recycled row never keeps the selected state of the item it
        // last showed.
        holder.itemView.setSelected(position == selectedPosition);
        String iconStr = "icon_" + getData(position);
        int resID = ResUtil.getResourceID(mContext, "mipmap", iconStr);
        ImageManager.loadResImage(mContext, holder.ivIcon, resID);
    }

    static class SceneIconViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        SceneIconViewHolder(View itemView) {
            super(itemView);
            // Runs the generated binding that fills ivIcon from this row's view.
            ButterKnife.bind(this, itemView);
        }
    }

}
