/*
 * Shows found devices in a list with a single-choice check mark: each row displays the device MAC
 * inside a formatted string resource, and a row tap records its position, rebinds every row so
 * only that row's check is set, then passes the tap to the listener.
 */
package com.example.penn.gtjhome.ui.adddevice.addwifi.searchbl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.blbean.DeviceInfo;

/**
 * 搜索蓝空设备
 */
public class SearchBLDeviceRvAdapter extends BaseRVAdapter<DeviceInfo, SearchBLDeviceRvAdapter.ScanGatewayViewHolder> {
    /**
     * -1 matches no position, so no check shows until a row is tapped.
     */
    private int selectedPosition = -1;

    public SearchBLDeviceRvAdapter(Context context) {
        super(context);
    }

    @Override
    public ScanGatewayViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_search_wifi_device_rv, parent, false);
        return new ScanGatewayViewHolder(view);
    }


    @Override
    public void onBindListViewHolder(ScanGatewayViewHolder holder, final int position) {
        String name = getData(position).getMac();
        // With an empty MAC the text view is left as it was.
        if (!TextUtils.isEmpty(name))
            holder.tvWifiDevice.setText(String.format(mContext.getString(R.string.adddevice_search_bl_device_finded), name));
        holder.ivCheck.setSelected(selectedPosition == position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is stored; notifyDataSetChanged rebinds all
                // rows so the earlier check clears.
                selectedPosition = position;
                notifyDataSetChanged();
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, position);
            }
        });
    }

    static class ScanGatewayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wifi_device)
        TextView tvWifiDevice;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        ScanGatewayViewHolder(View view) {
            super(view);
            // Binds the two annotated views from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
