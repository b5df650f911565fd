/*
 * Shows AcBrand items in a RecyclerView with one brand name per row, and filters them by a
 * case-insensitive substring typed by the user. The filter keeps a full copy of the items in
 * mOriginalValues and writes its matches back into the adapter's own list, so that copy is the
 * only record of rows hidden by the current query. mPublishedValues records what the filter last
 * put into the adapter. This lets the next filter run notice items added from outside, such as a
 * network result that arrives after the user has started typing.
 */
package com.example.penn.gtjhome.ui.adddevice.addinfrared.addac.airconditionbrand;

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

public class AcBlBrandRVAdapter extends BaseRVAdapter<AcBrand,
        AcBlBrandRVAdapter.AirConditionBrandViewHolder> implements Filterable {

    /**
     * Full, unfiltered list that every query searches. It stays null until the first filter run.
     */
    private ArrayList<AcBrand> mOriginalValues;

    /**
     * Copy of the items the filter last showed, used to spot items set from outside.
     */
    private List<AcBrand> mPublishedValues;

    public AcBlBrandRVAdapter(Context context) {
        super(context);
    }

    @Override
    public AirConditionBrandViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_air_condition_brand_rv,parent,false);

        return new AirConditionBrandViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(AirConditionBrandViewHolder holder, int position) {
        AcBrand data = getData(position);

        holder.tvName.setText(data.getBrand());
    }

    @Override
    public Filter getFilter() {
        // A new Filter object is returned on each call. The snapshot fields live on the adapter,
        // so all such filters share them.
        return new AirConditionBrandFilter();
    }

    class AirConditionBrandFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The snapshot is taken on the first filter and refreshed when the adapter's items
            // differ from those the filter last showed; appended items are added to it.
            synchronized (mLock) {
                List<AcBrand> current = getDatas();
                // mPublishedValues is only set in publishResults, so a second run that starts
                // before any publish also re-copies the current items.
                if (mOriginalValues == null || mPublishedValues == null) {
                    mOriginalValues = new ArrayList<>(current);
                } else if (!current.equals(mPublishedValues)) {
                    // Example: the filter last showed [A, B] and the adapter now holds [A, B, C].
                    // The first two items match, so only C is appended to the snapshot, and items
                    // hidden by an earlier query stay in it.
                    int shown = mPublishedValues.size();
                    if (current.size() > shown && current.subList(0, shown).equals(mPublishedValues)) {
                        mOriginalValues.addAll(current.subList(shown, current.size()));
                    } else {
                        // Any other change, such as a shorter or reordered list, replaces the
                        // snapshot with the adapter's current items, so anything a previous query
                        // had hidden is no longer in it.
                        mOriginalValues = new ArrayList<>(current);
                    }
                }
            }

            // An empty or null query returns a copy of the whole snapshot, which restores every
            // item once the search box is cleared.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<AcBrand> list;
                synchronized (mLock) {
                    // The snapshot is copied under mLock and the matching then loops over the
                    // copy, so the lock is held only for the copy.
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is case-insensitive because both the query and each brand are
                // lowercased. Example: the query "GR" becomes "gr" and keeps a brand "Gree"
                // through contains.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<AcBrand> values;
                synchronized (mLock) {
                    values = new ArrayList<>(mOriginalValues);
                }
                final int count = values.size();
                final ArrayList<AcBrand> newValues = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final AcBrand value = values.get(i);
                    // getBrand must be non-null for every item, since it is lowercased without a
                    // check on the filtering thread.
                    final String valueText = value.getBrand().toLowerCase();

                    // First match against the whole, non-splitted value
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    } else {
                        final String[] words = valueText.split(" ");
                        for (String word : words) {
                            //此处只寻找，只要找到关键字，就返回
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
            //noinspection unchecked
            clearAll();
            // The unchecked cast relies on performFiltering always storing an ArrayList of AcBrand
            // in results.values.
            addAll((List<AcBrand>) results.values);
            synchronized (mLock) {
                // Recording exactly what was just shown lets the next performFiltering tell a list
                // this filter made from one changed elsewhere by addAll or clearAll.
                mPublishedValues = new ArrayList<>(getDatas());
            }
            if (results.count > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Row holder. ButterKnife.bind fills tvName from the inflated item layout.
     */
    static class AirConditionBrandViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        AirConditionBrandViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
