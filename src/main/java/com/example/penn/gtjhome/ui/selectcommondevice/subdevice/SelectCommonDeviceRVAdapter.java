/*
 * Shows Device items as grid cells, each with an icon, name and room name, and marks a cell as
 * checked when its device is in a separately held selection list. The base adapter holds the
 * device data, context and inflater. Binding reads the selection list directly, so
 * setSelectedDevices is expected to have supplied a list before cells are bound.
 */
package com.example.penn.gtjhome.ui.selectcommondevice.subdevice;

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

import java.util.List;

/**
 * 某一类型设备选择界面的每个设备
 */

public class SelectCommonDeviceRVAdapter extends BaseRVAdapter<Device, SelectCommonDeviceRVAdapter.DeviceViewHolder> {
    /**
     * Kept by reference, not copied. The fragment passes in the list held by its LiveData and
     * later edits that same list in place, so check marks follow once the adapter is redrawn.
     */
    private List<Device> selectedDevices;

    public SelectCommonDeviceRVAdapter(Context context) {
        super(context);
    }

    public void setSelectedDevices(List<Device> devices) {
        this.selectedDevices = devices;
        // Rebinds every visible cell so the check marks reflect the new list.
        notifyDataSetChanged();
    }

    @Override
    public DeviceViewHolder onCreateListViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_select_common_device_rv, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindListViewHolder(DeviceViewHolder holder, int position) {
        Device device = getData(position);
        holder.tvDeviceName.setText(device.getName());
        holder.tvDeviceRoom.setText(device.getRoomName());

        // The icon is looked up by name among mipmap resources, so an image url of "lamp" becomes
        // the name "icon_lamp".
        String imgName = "icon_" + device.getImgUrl();
        int imgResId = ResUtil.getResourceID(mContext, "mipmap", imgName);
        ImageManager.loadResImage(mContext, holder.ivDevice, imgResId);

        // Membership uses List.contains and so depends on Device.equals. A device equal to a
        // selected one shows as checked even when it is a different object.
        holder.rlChecked.setVisibility(selectedDevices.contains(device) ? View.VISIBLE : View.GONE);
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_device)
        ImageView ivDevice;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_room)
        TextView tvDeviceRoom;
        @BindView(R.id.rl_checked)
        RelativeLayout rlChecked;

        DeviceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
