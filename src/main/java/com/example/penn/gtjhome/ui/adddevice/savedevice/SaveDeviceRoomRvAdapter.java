/*
 * Lists the home's rooms and tracks one selected row, shown by the selected state of that row's
 * check image. Tapping a row or calling setSelectedPosition stores the index and redraws every
 * row, so only the matching row is checked; -1 checks none. SaveDeviceActivity reads
 * getSelectedPosition on save and looks the room up with getData.
 */
package com.example.penn.gtjhome.ui.adddevice.savedevice;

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
import com.example.penn.gtjhome.db.entity.Room;

/**
 * @Description : 保存界面，房间适配器
 */
public class SaveDeviceRoomRvAdapter extends BaseRVAdapter<Room, SaveDeviceRoomRvAdapter.SaveRoomViewHolder> {

    // 房间选择
    private int selectedPosition = -1;

    public SaveDeviceRoomRvAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Takes any index as given; the activity passes only 0 or -1, and its save checks that the
     * list is non-empty.
     */
    public void setSelectedPosition(int index) {
        selectedPosition = index;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public SaveRoomViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_save_device_room_rv, parent, false);
        return new SaveRoomViewHolder(itemView);
    }

    @Override
    public void onBindListViewHolder(SaveRoomViewHolder holder, final int position) {
        Room data = getData(position);
        holder.tvRoomName.setText(data.getName());
        // Compares against the bound position, so after a full redraw only the stored index shows
        // as checked.
        holder.ivCheck.setSelected(selectedPosition == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time becomes the selection, and the full notify
                // redraws both the old and the new rows.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    static class SaveRoomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        SaveRoomViewHolder(View itemView) {
            super(itemView);
            // Fills tvRoomName and ivCheck from this row's view through the binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
