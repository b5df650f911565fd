/*
 * Adapts a list of Integer type codes to rows of the type-selection popup, inflating one item
 * layout per row and showing the label whose position in types matches the code. Codes are
 * 1-based: code 1 shows the first label and code 2 the second.
 */
package com.example.penn.gtjhome.ui.nbdevice.nbtypepopup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;

/**
 * 查询类型选择
 */

public class SelectNBDeviceListTypeAdapter extends BaseRVAdapter<Integer, SelectNBDeviceListTypeAdapter.DeviceListTypeViewHolder> {
    /**
     * Row labels, indexed by type code minus one.
     */
    private String[] types = {"实时电量", "电量查询"};

    public SelectNBDeviceListTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public DeviceListTypeViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_nb_device_type, parent, false);
        DeviceListTypeViewHolder typeViewHolder = new DeviceListTypeViewHolder(view);
        return typeViewHolder;
    }

    @Override
    public void onBindListViewHolder(DeviceListTypeViewHolder holder, int position) {
        int type = getData(position);
        // Only codes up to types.length get a label; for example code 3 gives index 2, which fails
        // this check, so this call does not set the text.
        if (type - 1 < types.length) {
            holder.tvTypeName.setText(types[type - 1]);
        }
    }

    static class DeviceListTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_name)
        TextView tvTypeName;

        DeviceListTypeViewHolder(View itemView) {
            super(itemView);
            // Fills tvTypeName through the generated binding class, so the field is usable as soon
            // as the holder is constructed.
            ButterKnife.bind(this, itemView);
        }
    }
}
