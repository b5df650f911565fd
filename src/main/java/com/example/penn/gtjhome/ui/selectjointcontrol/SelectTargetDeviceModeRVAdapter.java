/*
 * Recycler adapter that lists joint-control modes by name and marks one row as selected. Each row,
 * when bound, compares its bean's mode to selectedMode, so a change made through setSelectedMode
 * only shows after the rows are bound again.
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

public class SelectTargetDeviceModeRVAdapter extends BaseRVAdapter<JCModeBean, SelectTargetDeviceModeRVAdapter.JointControlTypeViewHolder> {

    /**
     * Starts at 1, so the row whose mode is 1 is selected until setSelectedMode is called.
     */
    private int selectedMode = 1;

    public int getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedMode(int selectedMode) {
        this.selectedMode = selectedMode;
    }

    public SelectTargetDeviceModeRVAdapter(Context context) {
        super(context);
    }

    @Override
    public JointControlTypeViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_joint_control_type, parent, false);
        return new JointControlTypeViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(JointControlTypeViewHolder holder, int position) {
        holder.tvTypeName.setText(getData(position).getModeName());
        // setSelected lets the row layout draw the chosen state. Every other row is set
        // unselected, which clears leftover state on recycled views.
        holder.itemView.setSelected(selectedMode==getData(position).getMode());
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
