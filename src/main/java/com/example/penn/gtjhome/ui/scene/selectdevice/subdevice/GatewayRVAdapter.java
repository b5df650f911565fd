/*
 * Shows gateways as list rows using the shared device row layout. Each row's name comes from the
 * gateway, and its icon is loaded from a mipmap resource found by name. List data, context and
 * inflater come from BaseRVAdapter, and the holder's fields are filled when it is created.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.subdevice;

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
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class GatewayRVAdapter extends BaseRVAdapter<GateWay, GatewayRVAdapter.GatewayViewHolder> {

    public GatewayRVAdapter(Context context) {
        super(context);
    }

    @Override
    public GatewayViewHolder onCreateListViewHolder(ViewGroup viewGroup, int i) {
        // Uses item_device_rv, whose views must include every id the holder binds, or binding
        // throws. attachToRoot is false because RecyclerView attaches the row.
        View view = mLayoutInflater.inflate(R.layout.item_device_rv, viewGroup, false);
        return new GatewayViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(GatewayViewHolder gatewayViewHolder, int i) {
        GateWay gateWay = getData(i);
        gatewayViewHolder.tvDeviceName.setText(gateWay.getName());

        // For an imgUrl of "gw", this looks up the mipmap resource icon_gw through ResUtil.
        String imgName = "icon_" + gateWay.getImgUrl();
        int resId = ResUtil.getResourceID(mContext, "mipmap", imgName);
        ImageManager.loadResImage(mContext, gatewayViewHolder.ivDevice, resId);
    }

    static class GatewayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_room)
        TextView tvDeviceRoom;
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.iv_offline)
        ImageView ivOffline;

        /**
         * Binding here fills all four fields, and binding throws if any id is missing from the
         * row.
         */
        GatewayViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
