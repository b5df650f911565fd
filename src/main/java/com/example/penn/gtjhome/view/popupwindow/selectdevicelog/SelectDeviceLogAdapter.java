/*
 * Adapts a list of Device entities to rows that show each device's name. The device whose id
 * equals selectedDeviceId is drawn in a highlight color, and taps on it are ignored.
 */
package com.example.penn.gtjhome.view.popupwindow.selectdevicelog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.Device;

public class SelectDeviceLogAdapter extends BaseRVAdapter<Device, SelectDeviceLogAdapter.DeviceViewHolder> {
    /**
     * Starts at 0, so until setSelectedDeviceId is called, only a device whose id is 0 counts as
     * selected.
     */
    private long selectedDeviceId = 0;

    public SelectDeviceLogAdapter(Context context) {
        super(context);
    }

    @Override
    public DeviceViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_pop_select_device_log, parent, false);
        DeviceViewHolder viewHolder = new DeviceViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindListViewHolder(final DeviceViewHolder holder, final int position) {
        final Device device = getData(position);
        holder.tvName.setText(device.getName());
        // The color is set again on every bind, so a recycled row that was highlighted returns to
        // the default color when it shows another device.
        holder.tvName.setTextColor(Color.parseColor(device.id == selectedDeviceId ? "#9646fd" : "#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the device that is already selected does nothing. Other taps report the
                // bound position, but only when a listener is set.
                if (onItemClickListener != null && device.id != selectedDeviceId) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    /**
     * Only stores the id. Rows already on screen keep their color until they are rebound, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedDeviceId(long selectedDeviceId) {
        this.selectedDeviceId = selectedDeviceId;
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
