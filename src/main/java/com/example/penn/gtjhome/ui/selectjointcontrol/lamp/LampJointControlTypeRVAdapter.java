/*
 * Supplies rows for a list of JCTypeBean items, each using the item_select_option layout. Only the
 * title is filled, from the item's type name; the content and status views are bound but keep
 * whatever the layout gives them. Item storage, getData and the inflater come from BaseRVAdapter.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol.lamp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.ui.selectjointcontrol.JCTypeBean;

public class LampJointControlTypeRVAdapter extends BaseRVAdapter<JCTypeBean,LampJointControlTypeRVAdapter.OptionViewHolder> {

    public LampJointControlTypeRVAdapter(Context context) {
        super(context);
    }

    @Override
    public OptionViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies layout parameters.
        View view = mLayoutInflater.inflate(R.layout.item_select_option, parent, false);
        return new OptionViewHolder(view);

    }

    @Override
    public void onBindListViewHolder(OptionViewHolder holder, final int position) {
        holder.tvOptionTitle.setText(getData(position).getTypeName());
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_option_title)
        TextView tvOptionTitle;
        @BindView(R.id.tv_option_content)
        TextView tvOptionContent;
        @BindView(R.id.rl_status)
        RelativeLayout rlStatus;

        OptionViewHolder(View itemView) {
            super(itemView);
            // The three annotated fields are filled once, when the holder is created, and every
            // later bind reuses them.
            ButterKnife.bind(this, itemView);
        }
    }

}
