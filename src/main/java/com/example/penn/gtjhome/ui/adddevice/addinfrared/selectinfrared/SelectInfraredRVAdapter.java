/*
 * Shows each Device as one row with its name, using the item_select_infrared_rv layout. The data
 * list read by getData and the click listener come from BaseRVAdapter.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.selectinfrared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.Device;

/**
 * desc: 选择红外
 */
public class SelectInfraredRVAdapter extends BaseRVAdapter<Device, SelectInfraredRVAdapter.InfraredViewHolder> {
    public SelectInfraredRVAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public InfraredViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // false leaves attaching the row to the RecyclerView, while parent still supplies the
        // row's layout params.
        View view = mLayoutInflater.inflate(R.layout.item_select_infrared_rv, parent, false);
        return new InfraredViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(InfraredViewHolder holder, int position) {
        Device device = getData(position);
        // Only the name is shown; a Device with a null name gives a row with empty text.
        holder.tvName.setText(device.getName());
    }

    static class InfraredViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        InfraredViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets tvName before any onBindListViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }
}
