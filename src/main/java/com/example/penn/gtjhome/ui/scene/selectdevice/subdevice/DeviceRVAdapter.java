/*
 * Shows devices as rows with name, room and icon. A check overlay is made visible on each device
 * that is in a separately supplied selection list. List data, context and inflater come from
 * BaseRVAdapter. setSelectedDevices replaces the selection and redraws every row, and each bind
 * tests its row's device against that selection.
 */
package com.example.penn.gtjhome.ui.scene.selectdevice.subdevice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.penn.gtjhome.R;
import com.example.penn.gtjhome.base.BaseRVAdapter;
import com.example.penn.gtjhome.db.entity.Device;
import com.example.penn.gtjhome.util.ResUtil;
import com.example.penn.gtjhome.util.imageutil.imagemanager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceRVAdapter extends BaseRVAdapter<Device, DeviceRVAdapter.DeviceViewHolder> {

    /**
     * Starts empty, so rows bound before any selection is set show no check. setSelectedDevices
     * keeps the caller's list object itself rather than a copy.
     */
    private List<Device> selectedDevices = new ArrayList<>();

    public DeviceRVAdapter(Context context) {
        super(context);
    }

    public void setSelectedDevices(List<Device> selectedDevices) {
        this.selectedDevices = selectedDevices;
        // Every row is redrawn because any row's checked state may have changed.
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateListViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_select_scene_device_rv, viewGroup, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(DeviceViewHolder deviceViewHolder, int i) {
        Device device = getData(i);

        deviceViewHolder.tvDeviceName.setText(device.getName());
        deviceViewHolder.tvDeviceRoom.setText(device.getRoomName());
        // The icon is found by name: for an imgUrl of "lamp", ResUtil is asked for the mipmap
        // resource icon_lamp.
        String imgName = "icon_" + device.getImgUrl();
        int resId = ResUtil.getResourceID(mContext, "mipmap", imgName);
        ImageManager.loadResImage(mContext, deviceViewHolder.ivDevice, resId);
        // contains relies on Device.equals, so a row is checked only if the selection holds an
        // equal object. Both branches set visibility so a recycled row never keeps an earlier
        // check.
        deviceViewHolder.rlChecked.setVisibility(selectedDevices.contains(device) ? View.VISIBLE : View.GONE);
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_room)
        TextView tvDeviceRoom;
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.rl_checked)
        RelativeLayout rlChecked;

        DeviceViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below from this row's views.
            ButterKnife.bind(this, itemView);
        }
    }
}
