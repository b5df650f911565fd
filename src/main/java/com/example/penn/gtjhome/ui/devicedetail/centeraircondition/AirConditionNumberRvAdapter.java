/*
 * Adapts a list of Device objects to rows that show a fixed round-cornered air-conditioner icon
 * next to each device's name. BaseRVAdapter supplies the data list, the inflater, the context and
 * getData. This adapter only creates the holders and fills them per position.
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
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class AirConditionNumberRvAdapter extends BaseRVAdapter<Device, AirConditionNumberRvAdapter.AirConditionNumberViewHolder> {

    public AirConditionNumberRvAdapter(Context context) {
        super(context);
    }

    @Override
    public AirConditionNumberViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. Passing parent still
        // lets the row's layout params resolve.
        View view = mLayoutInflater.inflate(R.layout.item_air_condition_number_rv,parent,false);
        return new AirConditionNumberViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(AirConditionNumberViewHolder holder, int position) {
        // Every row gets the same mipmap icon, whatever the device; only the text differs per
        // position.
        ImageManager.loadResImageCircleCorner(mContext,holder.ivAirConditionImg, R.mipmap.icon_air);
        holder.tvAirConditionName.setText(getData(position).getName());
    }

    static class AirConditionNumberViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_air_condition_img)
        ImageView ivAirConditionImg;
        @BindView(R.id.tv_air_condition_name)
        TextView tvAirConditionName;

        AirConditionNumberViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the matching _ViewBinding class, which assigns the two
            // annotated fields from itemView.
            ButterKnife.bind(this,itemView);
        }
    }
}
