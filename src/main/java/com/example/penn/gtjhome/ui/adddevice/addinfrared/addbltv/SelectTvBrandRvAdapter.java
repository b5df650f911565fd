/*
 * Shows TV brands by name in a RecyclerView and filters them by search text. The first filtering
 * pass copies the adapter's current data into mOriginalValues. Every later pass builds its matches
 * from that copy, so both narrowing and widening the search start from the same full list.
 * Matching is a case-insensitive substring test on the brand name, and the matches replace the
 * adapter's data.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addbltv;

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

/**
 * 选择品牌适配器
 */
public class SelectTvBrandRvAdapter extends BaseRVAdapter<AcBrand, SelectTvBrandRvAdapter.SelectTvBrandViewHolder> implements Filterable {
    /**
     * Stays null until filtering first runs. It is set once from getDatas() and is not refreshed
     * afterwards.
     */
    private ArrayList<AcBrand> mOriginalValues;

    public SelectTvBrandRvAdapter(Context context) {
        super(context);
    }

    @Override
    public SelectTvBrandViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_addr_rv, parent, false);
        return new SelectTvBrandViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(SelectTvBrandViewHolder holder, int position) {
        AcBrand acBrand = getData(position);
        holder.tvAddrName.setText(acBrand.getBrand());
    }

    @Override
    public Filter getFilter() {
        // A new filter object is returned on each call, but every one of them reads and fills the
        // same mOriginalValues.
        return new TvBrandFilter();
    }


    static class SelectTvBrandViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_addr_name)
        TextView tvAddrName;

        SelectTvBrandViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TvBrandFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The snapshot and the later copies of it are made while holding mLock.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(getDatas());
                }
            }

            // An empty constraint, such as after the search box is cleared, restores every brand
            // from the snapshot.
            if (constraint == null || constraint.length() == 0) {

                // No filter implemented we return all the list
                synchronized (mLock) {
                    ArrayList<AcBrand> list = new ArrayList<>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // Both sides are lower-cased, so matching ignores case. Typing "SON" becomes
                // "son", which is contained in "sony" from a brand named "Sony".
                String prefixString = constraint.toString().toLowerCase();

                final ArrayList<AcBrand> values;
                synchronized (mLock) {
                    // The loop works on a copy, so it does not hold the lock while matching.
                    values = new ArrayList<>(mOriginalValues);
                }

                final int count = values.size();
                final ArrayList<AcBrand> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final AcBrand value = values.get(i);
                    // getBrand() must not return null here, or toLowerCase throws.
                    final String valueText = value.getBrand().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        // Otherwise each space-separated word is checked; the break adds a brand
                        // at most once.
                        final String[] words = valueText.split(" ");

                        for (String word : words) {
                            if (word.indexOf(prefixString) != -1) {
                                newValues.add(value);
                                break;
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and replaces the shown list with the matches. With zero
            // matches the list is still cleared, but notifyDataSetChanged is not called here.
            clearAll();
            addAll(((List<AcBrand>) results.values));
            if (results.count > 0) {
                notifyDataSetChanged();
            }
        }
    }
}
