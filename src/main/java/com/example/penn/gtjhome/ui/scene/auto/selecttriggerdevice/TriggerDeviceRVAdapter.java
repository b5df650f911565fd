/*
 * Adapter for the trigger-device grid: each cell shows the device's name, room and icon, plus a
 * checkmark when the device is in selectedDevices. The activities change that list directly
 * through getSelectedDevices and then call notifyDataSetChanged, because the adapter does not
 * refresh itself when the list changes.
 */
package com.example.penn.gtjhome.ui.scene.auto.selecttriggerdevice;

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

/**
 * 选取触发设备列表的适配器
 */
public class TriggerDeviceRVAdapter extends
        BaseRVAdapter<Device, TriggerDeviceRVAdapter.DeviceViewHolder> {

    /**
     * Selection is tested with contains, so Device equality decides which cells show as checked.
     */
    private List<Device> selectedDevices = new ArrayList<>();

    public TriggerDeviceRVAdapter(Context context) {
        super(context);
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
        // The icon is found by name in mipmap, e.g. imgUrl "light" looks up "icon_light".
        String iconName = "icon_" + device.getImgUrl();
        int resourceID = ResUtil.getResourceID(mContext, "mipmap", iconName);
        ImageManager.loadResImage(mContext, holder.ivDevice, resourceID);

        //显示设备的选中状态
        holder.rlChecked.setVisibility(selectedDevices.contains(device) ? View.VISIBLE : View.INVISIBLE);
    }

    public List<Device> getSelectedDevices() {
        return selectedDevices;
    }

    /**
     * Swaps the list reference; a list obtained earlier from getSelectedDevices is no longer the
     * one used for drawing.
     */
    public void setSelectedDevices(List<Device> selectedDevices) {
        this.selectedDevices = selectedDevices;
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

        DeviceViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated DeviceViewHolder binding.
            ButterKnife.bind(this, view);
        }
    }
}
