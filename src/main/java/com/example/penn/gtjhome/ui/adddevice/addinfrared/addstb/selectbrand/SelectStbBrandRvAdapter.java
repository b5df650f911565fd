/*
 * Renders AcBrand items as text rows of brand names and implements Filterable so the activity can
 * narrow them by typed text. The first filter run copies the adapter's current rows into
 * mOriginalValues, and every run after that matches against that copy rather than the rows on
 * screen. publishResults then swaps the matches into the adapter's row list. An empty query brings
 * back the whole copy.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addstb.selectbrand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.blbean.AcBrand;

import java.util.ArrayList;
import java.util.List;

public class SelectStbBrandRvAdapter extends BaseRVAdapter<AcBrand,SelectStbBrandRvAdapter.SelectTvBrandViewHolder> implements Filterable {
    /**
     * Full-list snapshot shared by every filter instance; it is null until the first filtering
     * pass and is assigned only while still null.
     */
    private ArrayList<AcBrand> mOriginalValues;
    public SelectStbBrandRvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public SelectTvBrandViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // Reuses the address row layout, which is why the holder's field is named for
        // tv_addr_name.
        View root = mLayoutInflater.inflate(R.layout.item_select_addr_rv,parent,false);
        SelectTvBrandViewHolder holder = new SelectTvBrandViewHolder(root);
        return holder;
    }

    @Override
    public void onBindListViewHolder(SelectTvBrandViewHolder holder, int position) {
        AcBrand data = getData(position);
        holder.tvAddrName.setText(data.getBrand());
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter, but they all read and write the same mOriginalValues on
        // this adapter.
        return new TvBrandFilter();
    }



    class TvBrandFilter extends Filter{

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            // performFiltering runs off the UI thread, so the copy of the displayed rows is taken
            // under the mLock inherited from BaseRVAdapter.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<AcBrand>(getDatas());
                }
            }

            // A null or empty query returns a fresh copy of the full snapshot, so clearing the
            // search box restores every brand.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<AcBrand> list;
                synchronized (mLock) {
                    list = new ArrayList<AcBrand>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // The query and each brand name are both lowercased, which makes matching
                // case-insensitive: "sky" matches "SkyBox".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<AcBrand> values;
                synchronized (mLock) {
                    values = new ArrayList<AcBrand>(mOriginalValues);
                }

                // The loop runs over a local copy made under the lock, so it does not hold the
                // lock while matching.
                final int count = values.size();
                final ArrayList<AcBrand> newValues = new ArrayList<AcBrand>();

                for (int i = 0; i < count; i++) {
                    final AcBrand value = values.get(i);
                    final String valueText = value.getBrand().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {



                        final String[] words = valueText.split(" ");
                        final int wordCount = words.length;

                        // Start at index 0, in case valueText starts with
                        // space(s)
                        for (int k = 0; k < wordCount; k++) {
                            if (words[k].indexOf(prefixString) != -1) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }
                // Example: with the snapshot "Alpha" and "Beta TV" and the query "tv", only "Beta
                // TV" matches, so values holds one item and count is 1.
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The displayed rows are replaced by the result list; notifyDataSetChanged is called
            // only when at least one item matched.
            clearAll();
            addAll((List)results.values);
            if (results.count > 0) {
                notifyDataSetChanged();
            }
        }

    }

    static class SelectTvBrandViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_addr_name)
        TextView tvAddrName;
        SelectTvBrandViewHolder(View itemView) {
            // ButterKnife binds tvAddrName here, before the adapter binds any data to this holder.
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
