/*
 * Item-level DiffUtil callback for devices. Items match by id, and a device counts as changed when
 * its name, sort, room, switch time, current time, network flag or actions differ.
 */
package com.example.penn.gtjhome.util.diffcallback;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.example.penn.gtjhome.db.entity.Device;

public class DeviceItemCallback extends DiffUtil.ItemCallback<Device> {

    @Override
    public boolean areItemsTheSame(Device oldItem, Device newItem) {
        return oldItem.id == newItem.id;
    }

    @Override
    public boolean areContentsTheSame(Device oldItem, Device newItem) {
        //名称相同
        if (!oldItem.getName().equals(newItem.getName())) {
            return false;
        }

        //排序相同
        if (oldItem.getSort2() != newItem.getSort2()) {
            return false;
        }

        //房间相同
        if (oldItem.getRoomIdX() != newItem.getRoomIdX()) {
            return false;
        }

        //开关时间
        if (oldItem.getSwitchTime() != newItem.getSwitchTime()) {
            return false;
        }

        //时间
        if (oldItem.getNowTime() != newItem.getNowTime()) {
            return false;
        }

        //联网状态是否相同
        if (oldItem.getLwbz() != newItem.getLwbz()) {
            return false;
        }

        //功能相同
        if (!TextUtils.equals(oldItem.getActions(), newItem.getActions())) {
            return false;
        }

        return true;
    }

}
