/*
 * Shows room icon names as grid cells and marks one cell as selected. Each cell's image is the
 * mipmap named "icon_" plus the item string. The cell's selected state follows selectedPosition.
 */
package com.example.penn.gtjhome.ui.room.roomicon;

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

public class RoomIconRVAdapter extends BaseRVAdapter<String, RoomIconRVAdapter.RoomIconViewHolder> {

    public RoomIconRVAdapter(Context context) {
        super(context);
    }

    /**
     * Position of the highlighted cell; the starting value -1 matches no position, so no cell is
     * selected.
     */
    public int selectedPosition = -1;

    /**
     * 选中的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Does not refresh the list, so callers call notifyDataSetChanged when cells are already on
     * screen.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RoomIconViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_room_icon_rv, parent, false);
        return new RoomIconViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(RoomIconViewHolder holder, int position) {
        // Set on every bind, including to false, so a recycled view does not keep a selection from
        // an earlier position.
        holder.itemView.setSelected(position == selectedPosition);
        String roomiconImg = "icon_" + getData(position);
        int resourceID = ResUtil.getResourceID(mContext, "mipmap", roomiconImg);
        ImageManager.loadResImage(mContext, holder.ivIcon, resourceID);
    }

    static class RoomIconViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        RoomIconViewHolder(View view) {
            super(view);
            // Fills ivIcon through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
