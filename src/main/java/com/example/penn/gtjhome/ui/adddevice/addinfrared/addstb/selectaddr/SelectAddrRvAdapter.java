/*
 * Renders BlAddrBean items as single-text rows that show each item's name. Row storage, getData
 * and click dispatch come from BaseRVAdapter, which SelectAddrActivity relies on to read the
 * picked item by position.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectaddr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.blbean.BlAddrBean;

public class SelectAddrRvAdapter extends BaseRVAdapter<BlAddrBean,SelectAddrRvAdapter.SelectAddrViewHolder> {
    public SelectAddrRvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public SelectAddrViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: parent only supplies layout params, and RecyclerView attaches the
        // row itself.
        View root = mLayoutInflater.inflate(R.layout.item_select_addr_rv,parent,false);
        SelectAddrViewHolder holder = new SelectAddrViewHolder(root);
        return holder;
    }

    @Override
    public void onBindListViewHolder(SelectAddrViewHolder holder, int position) {
        BlAddrBean data = getData(position);
        holder.tvAddrName.setText(data.getName());
    }

    static class SelectAddrViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_addr_name)
        TextView tvAddrName;
        SelectAddrViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor sets tvAddrName before onBindListViewHolder can use it.
            ButterKnife.bind(this,itemView);
        }
    }
}
