/*
 * Adapts a list of Room entities to rows that show each room's name, and reports taps through the
 * item click listener inherited from BaseRVAdapter.
 */
package com.example.penn.gtjhome.view.popupwindow.commondevicemanage;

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

public class SelectRoomAdapter extends BaseRVAdapter<Room, SelectRoomAdapter.RoomViewHolder> {

    public SelectRoomAdapter(Context context) {
        super(context);
    }

    @Override
    public RoomViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself, while the
        // row still gets layout params from the parent.
        View view = mLayoutInflater.inflate(R.layout.item_popup_room_device_rv, parent, false);
        RoomViewHolder viewHolder = new RoomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindListViewHolder(final RoomViewHolder holder, final int position) {
        Room room = getData(position);
        holder.tvRoomName.setText(room.getName());
        // The listener receives the position this row was bound with. Taps are ignored while no
        // listener is set, and a new click listener object is created on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });


    }


    static class RoomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;

        RoomViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills tvRoomName and ivAdd here, so both are ready before
            // onBindListViewHolder runs.
            ButterKnife.bind(this, itemView);
        }

    }


}
