/*
 * Shows each StbProviderBean as one row with its provider name, using the item_select_addr_rv row
 * layout. The data list read by getData, the inflater and the click listener all come from
 * BaseRVAdapter.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectstbprovider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.blbean.StbProviderBean;

public class SelectStbProviderRvAdapter extends BaseRVAdapter<StbProviderBean, SelectStbProviderRvAdapter.SelectAddrViewHolder> {
    public SelectStbProviderRvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public SelectAddrViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, while parent still supplies
        // the layout params for the row's root.
        View view = mLayoutInflater.inflate(R.layout.item_select_addr_rv, parent, false);
        return new SelectAddrViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(SelectAddrViewHolder holder, int position) {
        StbProviderBean bean=getData(position);
        // position is the same index the activity later passes to getData(pos) when the row is
        // tapped.
        holder.tvAddrName.setText(bean.getProvidername());
    }

    static class SelectAddrViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_addr_name)
        TextView tvAddrName;

        SelectAddrViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills tvAddrName here in the constructor, so the field is set
            // before onBindListViewHolder reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
