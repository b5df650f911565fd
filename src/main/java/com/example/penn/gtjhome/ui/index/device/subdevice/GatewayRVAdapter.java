/*
 * Shows GateWay entities in the same row layout as devices and uses the room text view for a
 * status line. onCreateListViewHolder inflates item_device_rv and wraps it in a GatewayViewHolder
 * bound through ButterKnife. onBindListViewHolder reads the gateway at that position from
 * BaseRVAdapter and sets its name, icon and status.
 */
package com.example.penn.gtjhome.ui.index.device.subdevice;

import android.content.Context;
import android.graphics.Color;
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
import com.example.penn.gtjhome.db.entity.GateWay;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class GatewayRVAdapter extends BaseRVAdapter<GateWay, GatewayRVAdapter.GatewayViewHolder> {

    public GatewayRVAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public GatewayViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_device_rv, parent, false);
        return new GatewayViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(GatewayViewHolder holder, int position) {
        GateWay device = getData(position);
        holder.tvDeviceName.setText(device.getName());
        // Same naming as for devices: the stored image name gets an icon_ prefix and is looked up
        // as a mipmap resource.
        String imgUrl = "icon_" + device.getImgUrl();
        int imgRes = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
        ImageManager.loadResImage(mContext, holder.ivDevice, imgRes);
        // The offline marker is hidden on every bind, so no gateway row ever shows it, whether
        // recycled or new.
        holder.ivOffline.setVisibility(View.GONE);
        // When getZdrwbz() equals "Y", the text is device_gateway_open_zdrw in #3FC8A2. Otherwise
        // it is device_gateway_close_zdrw in #999999. TextUtils.equals also treats a null flag as
        // not "Y".
        holder.tvDeviceRoom.setText(TextUtils.equals(device.getZdrwbz(), "Y")
                ? R.string.device_gateway_open_zdrw : R.string.device_gateway_close_zdrw);
        holder.tvDeviceRoom.setTextColor(Color.parseColor(TextUtils.equals(device.getZdrwbz(), "Y")
                ? "#3FC8A2" : "#999999"));
    }

    static class GatewayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.iv_offline)
        ImageView ivOffline;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_room)
        TextView tvDeviceRoom;

        GatewayViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
