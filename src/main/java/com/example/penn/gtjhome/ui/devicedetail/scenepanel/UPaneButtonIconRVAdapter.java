/*
 * Grid adapter over icon codes such as "01", showing each code's icon and label and highlighting
 * at most one selected cell. The selected index is kept in selectedPosition and read on every
 * bind. A change to it shows only after the caller refreshes the rows.
 */
package com.example.penn.gtjhome.ui.devicedetail.scenepanel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.util.DeviceUtil;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class UPaneButtonIconRVAdapter extends BaseRVAdapter<String, UPaneButtonIconRVAdapter.ScenePanelButtonIconViewHolder> {
    /**
     * -1 means nothing is selected; since no list index is negative, no cell is highlighted.
     */
    public int selectedPosition = -1;

    public UPaneButtonIconRVAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stores the index only; the caller must call a notify method so the old and new cells are
        // rebound.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ScenePanelButtonIconViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_scene_panel_button_icon_rv, parent, false);
        return new ScenePanelButtonIconViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(ScenePanelButtonIconViewHolder holder, int position) {
        // The selected cell gets the selected state (for state-based backgrounds) and purple label
        // text; every other cell is set back to grey, which matters because holders are reused.
        holder.itemView.setSelected(position == selectedPosition);
        holder.tvIconName.setTextColor(Color.parseColor(position == selectedPosition ? "#9646fd" :  "#999999"));
        String data = getData(position);
        // The code picks the icon by name, for example "07" gives the mipmap name
        // "icon_panel_button_07".
        String iconName = "icon_panel_button_" + data;
        int resourceID = ResUtil.getResourceID(mContext, "mipmap", iconName);
        ImageManager.loadResImage(mContext, holder.ivIcon, resourceID);
        holder.tvIconName.setText(DeviceUtil.getScenePanelButtonName(data));
    }

    static

    class ScenePanelButtonIconViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_icon_name)
        TextView tvIconName;

        ScenePanelButtonIconViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
