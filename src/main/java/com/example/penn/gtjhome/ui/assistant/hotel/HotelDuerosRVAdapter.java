/*
 * Shows each DuerosHotelParam as one item_hotel_dueros row with two lines of text. Data storage,
 * getData and the item click listener the activity sets all come from BaseRVAdapter.
 */
package com.example.penn.gtjhome.ui.assistant.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.param.DuerosHotelParam;

public class HotelDuerosRVAdapter extends BaseRVAdapter<DuerosHotelParam, HotelDuerosRVAdapter.HotelDuerosViewHolder> {

    public HotelDuerosRVAdapter(Context context) {
        super(context);
    }


    @Override
    public HotelDuerosViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_hotel_dueros, parent, false);
        return new HotelDuerosViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(HotelDuerosViewHolder holder, int position) {
        DuerosHotelParam param = getData(position);
        // For example, hotel ID "A1" with room "302" is shown as "A1(302)".
        holder.tvHotelAndRoom.setText(param.getHotelId() + "(" + param.getRoomNumber() + ")");
        holder.tvDuerosId.setText(param.getCuid());
    }


    /**
     * The two text fields are filled by ButterKnife when the holder is constructed.
     */
    static class HotelDuerosViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hotel_and_room)
        TextView tvHotelAndRoom;
        @BindView(R.id.tv_dueros_id)
        TextView tvDuerosId;

        HotelDuerosViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
