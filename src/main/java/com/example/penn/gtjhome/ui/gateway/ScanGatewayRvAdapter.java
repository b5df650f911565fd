/*
 * Lists scanned gateways, one row each with the Zigbee MAC text and a check icon, and keeps a
 * single-choice selection. Tapping a row stores its position, redraws all rows so only that row's
 * icon is selected, and then passes the click on to the item listener held by the base adapter.
 * clearAll drops the selection together with the data, so an old index is not carried over to new
 * rows.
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
import com.example.penn.gtjhome.db.entity.GateWay;

public class ScanGatewayRvAdapter extends BaseRVAdapter<GateWay, ScanGatewayRvAdapter.ScanGatewayViewHolder> {

    /**
     * -1 means no row is chosen: no bound position ever equals it, so every icon starts
     * unselected.
     */
    private int selectedPosition = -1;

    public ScanGatewayRvAdapter(Context context) {
        super(context);
    }

    @Override
    public ScanGatewayViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_scan_gateway_rv, parent, false);
        return new ScanGatewayViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(ScanGatewayViewHolder holder, final int position) {
        GateWay scanGateway = getData(position);
        holder.tvGatewayMac.setText("设备Mac:" + scanGateway.getZigbeeMac());
        // The selected state is set on every bind, not only on click, so a recycled holder loses
        // the mark it had for an earlier row.
        holder.ivCheck.setSelected(selectedPosition == position);
        // A new listener replaces the old one on each bind; it keeps the position this row was
        // bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // A full refresh is needed so the row that was selected before is bound again and
                // its icon cleared, not just the newly tapped row.
                notifyDataSetChanged();
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public void clearAll() {
        // The selection is reset before the base class clears the data, so a later list does not
        // start with a stale row already marked.
        selectedPosition = -1;
        super.clearAll();
    }

    static class ScanGatewayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gateway_mac)
        TextView tvGatewayMac;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        ScanGatewayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
