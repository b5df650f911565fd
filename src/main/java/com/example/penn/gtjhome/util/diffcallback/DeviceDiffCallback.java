/*
 * Compares two device lists for DiffUtil. Devices match by id, and a match is redrawn when its
 * name, sort, room, actions, network flag or switch state differ, or when the two sides fall on
 * different sides of the elapsed-time threshold. Because only the threshold crossing is compared,
 * a row refreshes when it passes the limit, not on every clock change.
 */
package com.example.penn.gtjhome.util.diffcallback;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.example.penn.gtjhome.db.entity.Device;

import java.util.List;

public class DeviceDiffCallback extends DiffUtil.Callback {

    private List<Device> oldDevices;
    private List<Device> newDevices;

    public DeviceDiffCallback(List<Device> oldDevices, List<Device> newDevices) {
        this.oldDevices = oldDevices;
        this.newDevices = newDevices;
    }

    @Override
    public int getOldListSize() {
        if (oldDevices == null) {
            return 0;
        }
        return oldDevices.size();
    }

    @Override
    public int getNewListSize() {
        if (newDevices == null) {
            return 0;
        }
        return newDevices.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A null entry on either side never matches, so nulls show up as removals or insertions
        // instead of being dereferenced here.
        return oldDevices.get(oldItemPosition) != null && newDevices.get(newItemPosition) != null &&
                oldDevices.get(oldItemPosition).id == newDevices.get(newItemPosition).id;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Device oldDevice = oldDevices.get(oldItemPosition);
        Device newDevice = newDevices.get(newItemPosition);

        //名称相同
        if (!TextUtils.equals(oldDevice.getName(), newDevice.getName())) {
            return false;
        }

        //排序相同
        if (oldDevice.getSort2() != newDevice.getSort2()) {
            return false;
        }

        //房间相同
        if (oldDevice.getRoomIdX() != newDevice.getRoomIdX()) {
            return false;
        }

        //功能相同
        if (!TextUtils.equals(oldDevice.getActions(), newDevice.getActions())) {
            return false;
        }

        //联网状态是否相同
        if (oldDevice.getLwbz() != newDevice.getLwbz()) {
            return false;
        }

        //开关状态是否相同
        if (!TextUtils.equals(oldDevice.getSwitchState(), newDevice.getSwitchState())) {
            return false;
        }

        //修改时间间隔70分钟，0FBE类设备250分钟
        if (!TextUtils.isEmpty(oldDevice.getOdIndex())) {
            // The threshold applies only when the old device has an odIndex. 70 * 60 * 1000 ms is
            // 70 minutes; for 0FBE devices 50 * 60 * 5000 = 15,000,000 ms, which is 250 minutes.
            long changeTime = 70 * 60 * 1000;
            if (oldDevice.getOdIndex().contains("0FBE")) {
                changeTime = 50 * 60 * 5000;
            }

            // With a 70-minute threshold, 60 and 65 minutes elapsed both give false and count as
            // equal, while 65 against 75 differ and force a rebind.
            if ((oldDevice.getNowTime() - oldDevice.getSwitchTime() > changeTime) !=
                    (newDevice.getNowTime() - newDevice.getSwitchTime() > changeTime)) {
                return false;
            }
        }

        return true;
    }

}
