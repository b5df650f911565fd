/*
 * Shows Device entities as rows built from the item_device_rv layout. BaseRVAdapter supplies the
 * inflater, the context and the data list. onCreateListViewHolder inflates a row and wraps it in a
 * DeviceViewHolder, whose annotated fields get their views through ButterKnife.
 * onBindListViewHolder then fills those views from the device at the given position.
 */
package com.example.penn.gtjhome.ui.index.device.subdevice;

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
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

public class DeviceRVAdapter extends BaseRVAdapter<Device, DeviceRVAdapter.DeviceViewHolder> {

    public DeviceRVAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public DeviceViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView itself, which adds it when it
        // needs to.
        View view = mLayoutInflater.inflate(R.layout.item_device_rv, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(DeviceViewHolder holder, int position) {
        Device device = getData(position);
        holder.tvDeviceName.setText(device.getName());
        holder.tvDeviceRoom.setText(device.getRoomName());
        // The icon is a mipmap resource named from the stored image name and looked up by name on
        // each bind. For example, "lamp" becomes icon_lamp.
        String imgUrl = "icon_"+device.getImgUrl();
        int imgRes = ResUtil.getResourceID(mContext, "mipmap", imgUrl);
        ImageManager.loadResImage(mContext, holder.ivDevice, imgRes);
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_room)
        TextView tvDeviceRoom;

        DeviceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
