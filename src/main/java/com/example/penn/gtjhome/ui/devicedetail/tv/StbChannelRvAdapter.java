/*
 * Adapts StbChannelBean items to grid rows that each show a channel's name and serial number.
 * BaseRVAdapter supplies getData and mLayoutInflater. This class only inflates item_stb_channel_rv
 * into holders and fills their two text views for each position.
 */
package com.example.penn.gtjhome.ui.devicedetail.tv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.blbean.StbChannelBean;

public class StbChannelRvAdapter extends BaseRVAdapter<StbChannelBean, StbChannelRvAdapter.StbChannelViewHolder> {

    public StbChannelRvAdapter(Context context) {
        super(context);
    }

    @Override
    public StbChannelViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params that suit the
        // RecyclerView but leaves attaching to the RecyclerView itself, which needs a view that
        // has no parent yet.
        View view = mLayoutInflater.inflate(R.layout.item_stb_channel_rv, parent, false);
        return new StbChannelViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(StbChannelViewHolder holder, int position) {
        StbChannelBean data = getData(position);
        holder.tvChannelName.setText(data.getName());
        // Appending an empty string turns the serial number into text, so 12 is shown as "12" and
        // setText receives a CharSequence.
        holder.tvChannelNumber.setText(data.getSerialnum() + "");
    }

    static class StbChannelViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_channel_name)
        TextView tvChannelName;
        @BindView(R.id.tv_channel_number)
        TextView tvChannelNumber;

        public StbChannelViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills tvChannelName and tvChannelNumber before
            // onBindListViewHolder ever reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
