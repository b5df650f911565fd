/*
 * Grid adapter for the air-conditioner mode choices. It draws one row per AirConditionModeBean and
 * highlights the row whose display name equals the current mode string. The owning screen calls
 * setMode after each pick, which redraws every row so the old highlight clears and the new one
 * appears.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.selectac;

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

public class SelectACModeRVAdapter extends BaseRVAdapter<AirConditionModeBean, SelectACModeRVAdapter.AirConditionViewHolder> {

    /**
     * Compared against each bean's getMode name, not its code, so callers must pass the display
     * name.
     */
    private String mode = "";

    public SelectACModeRVAdapter(Context context) {
        super(context);
    }

    public void setMode(String mode) {
        this.mode = mode;
        // Refreshes every row rather than one item, because both the previously highlighted row
        // and the new one change colour and icon.
        notifyDataSetChanged();
    }

    static class AirConditionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_mode)
        ImageView ivMode;
        @BindView(R.id.tv_mode)
        TextView tvMode;
        @BindView(R.id.ll_mode_bg)
        LinearLayout llModeBg;

        AirConditionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public AirConditionViewHolder onCreateListViewHolder(ViewGroup parent, int position) {
        View view = mLayoutInflater.inflate(R.layout.item_air_condition_mode, parent, false);
        return new AirConditionViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(AirConditionViewHolder holder, int position) {
        AirConditionModeBean airConditionModeBean = getData(position);
        holder.tvMode.setText(airConditionModeBean.getMode());
        // A selected row gets a purple background, white text and the bean's selected icon. Any
        // other row gets a white background, grey text and the normal icon. Both branches set all
        // three, so a recycled holder never keeps the previous row's look.
        if (mode.equals(airConditionModeBean.getMode())) {
            holder.llModeBg.setBackgroundColor(Color.parseColor("#9646fd"));
            holder.tvMode.setTextColor(Color.WHITE);
            ImageManager.loadResImage(mContext,holder.ivMode,airConditionModeBean.getSelectedResId());
        } else {
            holder.llModeBg.setBackgroundColor(Color.WHITE);
            holder.tvMode.setTextColor(Color.parseColor("#666666"));
            ImageManager.loadResImage(mContext,holder.ivMode,airConditionModeBean.getResId());
        }
    }
}
