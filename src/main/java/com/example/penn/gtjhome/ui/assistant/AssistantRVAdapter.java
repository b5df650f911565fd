/*
 * Shows one row per AssistantBean with the home name and a check mark for one assistant type,
 * fixed when the adapter is built. Rows come from BaseRVAdapter's data list. The activity changes
 * the beans in place and calls notifyDataSetChanged to redraw them.
 */
package com.example.penn.gtjhome.ui.assistant;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.AssistantBean;

public class AssistantRVAdapter extends BaseRVAdapter<AssistantBean, AssistantRVAdapter.AssistantViewHolder> {

    /**
     * Same 0–3 value as the activity's assistantType. For any other value, the check mark keeps
     * whatever selected state its recycled view had.
     */
    private int type;

    public AssistantRVAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public AssistantViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_select_assistant, parent, false);
        return new AssistantViewHolder(itemView);
    }

    @Override
    public void onBindListViewHolder(AssistantViewHolder holder, int position) {
        AssistantBean assistantBean = getData(position);
        // A null or empty name writes "" explicitly, so a recycled row does not keep the previous
        // home's name.
        if (!TextUtils.isEmpty(assistantBean.getHomeName())) {
            holder.tvHomeName.setText(assistantBean.getHomeName());
        } else {
            holder.tvHomeName.setText("");
        }
        switch (type) {
            case 0:
                // The icon is in the selected state only when the flag equals 1; any other value
                // shows it unselected.
                holder.ivCheck.setSelected(assistantBean.getIsRokid() == 1);
                break;
            case 1:
                holder.ivCheck.setSelected(assistantBean.getIsAISpeak() == 1);
                break;
            case 2:
                holder.ivCheck.setSelected(assistantBean.getIsDueros() == 1);
                break;
            case 3:
                holder.ivCheck.setSelected(assistantBean.getIsTmall() == 1);
                break;
        }
    }

    static class AssistantViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_home_name)
        TextView tvHomeName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        AssistantViewHolder(View itemView) {
            super(itemView);
            // Fills tvHomeName and ivCheck from the row view; the matching ViewBinding class does
            // the lookups.
            ButterKnife.bind(this, itemView);
        }
    }
}
