/*
 * Shows rooms as a single-choice list: tapping a row checks it, and tapping the checked row clears
 * the choice. The selection lives in the adapter as a room id plus a name, not in the rows. Each
 * bind redraws a row's check mark from that id, and each tap refreshes the whole list. The
 * activity seeds the selection through the setters and reads it back through the getters.
 */
package com.example.penn.gtjhome.ui.selectroom;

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

public class SelectRoomRVAdapter extends BaseRVAdapter<Room, SelectRoomRVAdapter.SelectRoomViewHolder>{

    /**
     * An id of 0 together with an empty name means no room is selected; a cleared selection
     * returns exactly these values.
     */
    private int selectedRoomId = 0;
    private String selectRoomName = "";

    SelectRoomRVAdapter(Context context) {
        super(context);
    }

    @Override
    public SelectRoomViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_room_rv, parent, false);
        return new SelectRoomViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(SelectRoomViewHolder holder, int position) {

        final Room room = getData(position);

        // For example, with selectedRoomId 5, only the row whose room id is 5 is shown as
        // selected.
        holder.ivCheck.setSelected(selectedRoomId == room.id);
        holder.tvRoomName.setText(room.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected room again clears the selection. Tapping room 7 while room
                // 5 is selected switches to 7 and takes its name. The room id is cast to int when
                // stored.
                if(selectedRoomId == room.id){
                    selectedRoomId = 0;
                    selectRoomName = "";
                }else{
                    selectedRoomId = (int) room.id;
                    selectRoomName = room.getName();
                }
                // A full refresh is needed because the previously checked row also has to be
                // redrawn as unchecked.
                notifyDataSetChanged();
            }
        });

    }

    public int getSelectedRoomId() {
        return selectedRoomId;
    }

    /**
     * This does not refresh any rows itself, so call it before rows are bound or refresh the list
     * afterwards.
     */
    public void setSelectedRoomId(int selectedRoomId) {
        this.selectedRoomId = selectedRoomId;
    }

    public String getSelectRoomName() {
        return selectRoomName;
    }

    public void setSelectRoomName(String selectRoomName) {
        this.selectRoomName = selectRoomName;
    }

    static class SelectRoomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_room_name)
        TextView tvRoomName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        SelectRoomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
