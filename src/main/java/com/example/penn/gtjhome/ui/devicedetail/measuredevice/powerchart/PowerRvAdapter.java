/*
 * Shows each power record as a row with its creation time and its electric quantity.
 * onCreateListViewHolder inflates the row layout, and the holder binds its two text views once.
 * onBindListViewHolder reads the record at the position through getData and formats it.
 */
package com.example.penn.gtjhome.ui.devicedetail.measuredevice.powerchart;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.PowerChartBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PowerRvAdapter extends BaseRVAdapter<PowerChartBean, PowerRvAdapter.PowerViewHolder> {


    public PowerRvAdapter(Context context) {
        super(context);
    }

    @Override
    public PowerViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_power_chart_rv, parent, false);
        return new PowerViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(PowerViewHolder holder, int position) {
        PowerChartBean data = getData(position);
        long time = data.getCreateTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Creation time is shown in 24-hour HH:mm:ss form in the default time zone; the date part
        // is not shown.
        String timeStr = new SimpleDateFormat("HH:mm:ss").format(calendar.getTime());
        holder.tvTime.setText(timeStr);
        // An empty quantity shows "0度". Otherwise the parsed float is printed in its own text
        // form, so "3" becomes "3.0度", and a non-numeric string throws NumberFormatException.
        holder.tvElectricQuantity.setText((TextUtils.isEmpty(data.getElectricQuantity()) ? "0" : Float.parseFloat(data.getElectricQuantity())) + "度");
    }

    static class PowerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_electric_quantity)
        TextView tvElectricQuantity;
        PowerViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder, so recycled holders reuse the same two text views.
            ButterKnife.bind(this, itemView);
        }
    }
}
