/*
 * Feeds a RecyclerView with category name strings and marks exactly one row as selected: the row
 * whose position equals currentPosition, which starts at 0. Moving the selection refreshes only
 * the old row and the new row.
 */
package com.example.penn.gtjhome.ui.adddevice.selectdevice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;

public class DeviceCategoryRVAdapter extends BaseRVAdapter<String, DeviceCategoryRVAdapter.DeviceCategoryViewHolder> {
    private int currentPosition = 0;

    public DeviceCategoryRVAdapter(Context context) {
        super(context);
    }

    @Override
    public DeviceCategoryViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_device_category_rv,parent,false);
        return new DeviceCategoryViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(DeviceCategoryViewHolder holder, final int position) {
        holder.tvCategory.setText(getData(position));
        // Every bind recomputes the selected flag, so a recycled view never keeps a stale
        // selection.
        holder.itemView.setSelected(position == currentPosition);
    }

    /**
     * Notifying both positions rebinds the previous row as unselected and the new row as selected.
     * For example, moving from 2 to 5 rebinds rows 2 and 5. Setting the same position rebinds that
     * one row twice.
     */
    public void setCurrentPosition(int currentPosition) {
        int oldCurrentPosition = this.currentPosition;
        this.currentPosition = currentPosition;
        notifyItemChanged(oldCurrentPosition);
        notifyItemChanged(currentPosition);
    }

    static class DeviceCategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category)
        TextView tvCategory;

        DeviceCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
