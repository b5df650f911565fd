/*
 * Displays NBDevice rows in one of two layouts, chosen by the option set from outside.
 * getListItemViewType maps the position and option to a view-type code, and onCreateListViewHolder
 * inflates a holder for that code. onBindListViewHolder then fills whichever holder it receives
 * from the device at that position.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.NBDevice;

public class NBDeviceListAdapter extends BaseRVAdapter<NBDevice, RecyclerView.ViewHolder> {

    public static final int REAL_TIME_ELECTRICITY = 1;
    public static final int ELECTRICITY_QUERY_HEADER = 2;
    public static final int ELECTRICITY_QUERY = 3;

    /**
     * While this stays 0, the option-based view types apply; any other value defers to the default
     * in BaseRVAdapter.
     */
    private int type = 0;
    private int option = 0;//实时电量，电量查询

    public NBDeviceListAdapter(Context context) {
        super(context);
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    @Override
    public int getListItemViewType(int position) {
        if (type == 0) {
            int option = getOption();
            if (option == 1)//实时电量
            {
                return REAL_TIME_ELECTRICITY;
            } else {
                // With any option other than 1, position 2 gets the header code and every other
                // position gets the query code; for example, option 2 gives query, query, header,
                // query for positions 0 to 3.
                if (position == 2)//电量查询表头
                {
                    return ELECTRICITY_QUERY_HEADER;
                }
                return ELECTRICITY_QUERY;
            }
        } else {
            return super.getListItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Only the real-time code has its own layout; the header and query codes both inflate the
        // query row layout and holder.
        if (REAL_TIME_ELECTRICITY == viewType) {
            view = mLayoutInflater.inflate(R.layout.item_nb_device_real_time_electricity, parent, false);
            return new NBDeviceRealTimeElectricityViewHolder(view);
        } else {
            view = mLayoutInflater.inflate(R.layout.item_nb_device_electricity_query, parent, false);
            return new NBDeviceElectricityQueryViewHolder(view);
        }
    }

    @Override
    public void onBindListViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NBDevice data = getData(position);
        // The holder class, not the view type, decides how to bind, because header and query rows
        // share one holder class.
        if(viewHolder instanceof NBDeviceRealTimeElectricityViewHolder) {
            NBDeviceRealTimeElectricityViewHolder holder = (NBDeviceRealTimeElectricityViewHolder) viewHolder;
            // String concatenation turns modifyTime into text whatever its declared type.
            holder.tvTime.setText("" + data.getModifyTime());
            // Electricity is cleared rather than filled, so a recycled row never shows a value
            // from another device.
            holder.tvElectricity.setText("");
            String str = data.getRegion();
            // The region is split on hyphens: "A-B" puts A in the area and B in the address, while
            // "A" or "A-B-C" puts the whole region in the address and leaves the area empty. The
            // region must not be null here.
            String[] ss = str.split("-");
            if (ss.length == 2) {
                holder.tvAddr.setText(ss[1]);
                holder.tvArea.setText(ss[0]);
            } else {
                holder.tvAddr.setText(data.getRegion());
                holder.tvArea.setText("");
            }
        } else if(viewHolder instanceof NBDeviceElectricityQueryViewHolder) {
            NBDeviceElectricityQueryViewHolder holder = (NBDeviceElectricityQueryViewHolder) viewHolder;
            // Query rows show only the name; the other four fields keep whatever the layout or an
            // earlier binding left in them.
            holder.tvNbDeviceName.setText(data.getName());
        }
    }

    static class NBDeviceRealTimeElectricityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_addr)
        TextView tvAddr;
        @BindView(R.id.tv_area)
        TextView tvArea;
        @BindView(R.id.tv_electricity)
        TextView tvElectricity;
        @BindView(R.id.tv_time)
        TextView tvTime;

        NBDeviceRealTimeElectricityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class NBDeviceElectricityQueryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_nb_device_name)
        TextView tvNbDeviceName;
        @BindView(R.id.tv_start_number)
        TextView tvStartNumber;
        @BindView(R.id.tv_end_number)
        TextView tvEndNumber;
        @BindView(R.id.tv_magnification)
        TextView tvMagnification;
        @BindView(R.id.tv_electricity)
        TextView tvElectricity;

        NBDeviceElectricityQueryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
