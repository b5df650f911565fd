/*
 * Shows one row per RoomDelega with the room's icon, name and device count. The room's imgUrl is
 * turned into a mipmap name with the same "icon_" prefix that the icon picker uses. The count is
 * computed beforehand by RoomListActivity, so binding a row does no database work.
 */
package com.example.penn.gtjhome.ui.room.roomlist;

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
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

/**
 * Function:房间列表
 */
public class RoomListRVAdapter extends BaseRVAdapter<RoomDelega, RoomListRVAdapter.RoomListViewHolder> {

    public RoomListRVAdapter(Context context) {
        super(context);
    }

    @Override
    public RoomListViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_room_list_rv, parent, false);
        return new RoomListViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(RoomListViewHolder holder, int position) {
        RoomDelega roomDelega = getData(position);
        Room room = roomDelega.getRoom();
        // For an imgUrl of "room_04", this loads the mipmap icon_room_04.
        String roomiconImg = "icon_" + room.getImgUrl();
        int resourceID = ResUtil.getResourceID(mContext, "mipmap", roomiconImg);
        ImageManager.loadResImage(mContext, holder.ivRoomImg, resourceID);
        holder.tvRoomName.setText(room.getName());

        // room_devices_size is used as a format string, and its placeholder receives the int
        // count, so a room with 3 devices shows 3.
        holder.tvRoomDeviceNum.setText(String.format(mContext.getString(R.string.room_devices_size), roomDelega.getDeviceCount()));
    }

    static class RoomListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_room_img)
        ImageView ivRoomImg;

        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.tv_room_device_num)
        TextView tvRoomDeviceNum;

        RoomListViewHolder(View view) {
            super(view);
            // ButterKnife fills the three annotated fields from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
