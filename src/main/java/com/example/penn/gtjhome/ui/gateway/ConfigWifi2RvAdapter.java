/*
 * Shows Wi-Fi names as rows and marks one as selected. The selected index is kept in the adapter
 * and applied to each row as it is bound.
 */
package com.example.penn.gtjhome.ui.gateway;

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

public class ConfigWifi2RvAdapter extends BaseRVAdapter<String, ConfigWifi2RvAdapter.ConfigWifi2ViewHolder> {
    /**
     * Starts at 0, so the first row shows as checked before any call to setSelectedPosition. The
     * value is not bounds-checked.
     */
    private int selectedPosition = 0;

    public ConfigWifi2RvAdapter(Context context) {
        super(context);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The whole list is refreshed so that both the old and the new checked row redraw.
        notifyDataSetChanged();
    }

    @Override
    public ConfigWifi2ViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_config_wifi2_rv, parent, false);
        return new ConfigWifi2ViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(ConfigWifi2ViewHolder holder, int position) {
        holder.tvWifiName.setText(getData(position));
        // Only the row at selectedPosition gets the selected state; the other rows are cleared as
        // they are rebound.
        holder.ivCheck.setSelected(selectedPosition == position);
    }


    static class ConfigWifi2ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wifi_name)
        TextView tvWifiName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        ConfigWifi2ViewHolder(View itemView) {
            super(itemView);
            // Binds the name and check views from the inflated row layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
