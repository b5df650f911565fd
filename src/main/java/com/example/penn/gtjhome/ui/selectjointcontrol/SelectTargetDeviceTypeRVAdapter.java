/*
 * Recycler adapter that shows joint-control types by name and draws the row whose type equals
 * selectedType as selected. The selection is only a stored int read during binding, so callers
 * must rebind rows after setSelectedType before the change shows.
 */
package com.example.penn.gtjhome.ui.selectjointcontrol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;

public class SelectTargetDeviceTypeRVAdapter extends BaseRVAdapter<JCTypeBean,SelectTargetDeviceTypeRVAdapter.JointControlTypeViewHolder>{
    /**
     * Starts at 0, so a row whose type is 0 is selected until setSelectedType is called.
     */
    private int selectedType = 0;
    public SelectTargetDeviceTypeRVAdapter(Context context) {
        super(context);
    }

    public int getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public JointControlTypeViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_joint_control_type, parent, false);
        return new JointControlTypeViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(JointControlTypeViewHolder holder, int position) {
        holder.tvTypeName.setText(getData(position).getTypeName());
        // Every row is set either selected or unselected, so a recycled view never keeps the state
        // of the row it showed before.
        holder.itemView.setSelected(selectedType == getData(position).getType());
    }

    static class JointControlTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_name)
        TextView tvTypeName;

        JointControlTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
