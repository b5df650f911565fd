/*
 * Shows each candidate sub-unit as a row with an icon, its name and a check mark, taking the data
 * list and click handling from BaseRVAdapter. The check state lives in selectedNumbers, a list of
 * codes that the adapter only reads. The getter hands out the live list, so the activity edits it
 * in place and then calls notifyDataSetChanged to redraw.
 */
package com.example.penn.gtjhome.ui.devicedetail.centeraircondition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.CenterAcSubDeviceBean;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择子设备编号列表适配器
 */
public class SelectAirConditionNumberRvAdapter extends BaseRVAdapter<CenterAcSubDeviceBean, SelectAirConditionNumberRvAdapter.AirConditionNumberViewHolder> {

    /**
     * Starts empty, so no row is checked until codes are added.
     */
    private List<String> selectedNumbers = new ArrayList<>();

    public SelectAirConditionNumberRvAdapter(Context context) {
        super(context);
    }

    public List<String> getSelectedNumbers() {
        return selectedNumbers;
    }

    /**
     * Replaces the list reference, so later getSelectedNumbers calls return this list. When rows
     * are bound, a null list shows every row unchecked.
     */
    public void setSelectedNumbers(List<String> selectedNumbers) {
        this.selectedNumbers = selectedNumbers;
    }

    @Override
    public AirConditionNumberViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are applied.
        View itemView = mLayoutInflater.inflate(R.layout.item_select_air_condition_rv, parent, false);
        return new AirConditionNumberViewHolder(itemView);
    }

    @Override
    public void onBindListViewHolder(AirConditionNumberViewHolder holder, int position) {
        ImageManager.loadResImageCircleCorner(mContext, holder.ivAirConditionImg, R.mipmap.icon_air);
        holder.tvAirConditionName.setText(getData(position).getName());
        if (null != selectedNumbers) {
            // A row is checked exactly when its code is in the list. Both branches set the state
            // explicitly because holders are reused and may still carry an old check mark.
            holder.ivCheck.setSelected(selectedNumbers.contains(getData(position).getCentralAcCode()));
        } else {
            holder.ivCheck.setSelected(false);
        }
    }

    static class AirConditionNumberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_air_condition_img)
        ImageView ivAirConditionImg;
        @BindView(R.id.tv_air_condition_name)
        TextView tvAirConditionName;
        @BindView(R.id.iv_check)
        ImageView ivCheck;

        AirConditionNumberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
