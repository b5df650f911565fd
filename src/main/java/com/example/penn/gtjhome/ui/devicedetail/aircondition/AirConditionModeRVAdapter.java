/*
 * Adapter for the grid of air-conditioner modes: each row shows a mode's label and icon, and the
 * row whose code equals the stored mode is drawn highlighted with its selected icon. The owner
 * pushes the current mode code through setMode, which redraws every row, and rows read their beans
 * through the base adapter's data accessor.
 */
package com.example.penn.gtjhome.ui.devicedetail.aircondition;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.bean.AirConditionModeBean;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

/**
 * Description:红外空调模式适配器
 */
public class AirConditionModeRVAdapter extends BaseRVAdapter<AirConditionModeBean, AirConditionModeRVAdapter.AirConditionViewHolder> {

    //default mode
    private String mode = "";

    //设置选中的模式,并刷新
    public void setMode(String mode) {
        // The value is compared with each bean's code during binding, so passing null would make
        // every later bind throw on equals.
        this.mode = mode;
        // A whole-list refresh is needed because both the previously highlighted row and the newly
        // highlighted row change.
        notifyDataSetChanged();
    }

    public AirConditionModeRVAdapter(Context context) {
        super(context);
    }

    @Override
    public AirConditionViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_air_condition_mode, parent, false);
        return new AirConditionViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(AirConditionViewHolder holder, int position) {
        AirConditionModeBean airConditionModeBean = getData(position);
        holder.tvMode.setText(airConditionModeBean.getMode());
        // Matching is on the code, for example AUTO, not on the displayed label text.
        if (mode.equals(airConditionModeBean.getCode())) {
            //选中
            holder.llModeBg.setBackgroundColor(Color.parseColor("#9646fd"));
            holder.tvMode.setTextColor(Color.WHITE);
            ImageManager.loadResImage(mContext, holder.ivMode, airConditionModeBean.getSelectedResId());
        } else {
            //未选中
            holder.llModeBg.setBackgroundColor(Color.WHITE);
            holder.tvMode.setTextColor(Color.parseColor("#666666"));
            ImageManager.loadResImage(mContext, holder.ivMode, airConditionModeBean.getResId());
        }
    }

    static class AirConditionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mode)
        ImageView ivMode;
        @BindView(R.id.tv_mode)
        TextView tvMode;
        @BindView(R.id.ll_mode_bg)
        LinearLayout llModeBg;

        AirConditionViewHolder(View view) {
            super(view);
            // Fills the three annotated fields from the row view before any bind call reads them.
            ButterKnife.bind(this, view);
        }
    }
}
