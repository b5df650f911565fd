/*
 * Item-level DiffUtil callback for device log rows. Logs with the same id are the same row, and
 * that row is unchanged only if the device mac, content text and gateway mac all match under
 * String.equals.
 */
package com.example.penn.gtjhome.util.diffcallback;

import androidx.recyclerview.widget.DiffUtil;

import com.example.penn.gtjhome.db.entity.DeviceLog;

public class MessageRecordDiffCallback extends DiffUtil.ItemCallback<DeviceLog> {
    @Override
    public boolean areItemsTheSame(DeviceLog oldItem, DeviceLog newItem) {
        return oldItem.id == newItem.id;
    }

    @Override
    public boolean areContentsTheSame(DeviceLog oldItem, DeviceLog newItem) {
        //mac相同
        if (!oldItem.getDeviceMac().equals(newItem.getDeviceMac())) {
            return false;
        }
        //内容相同
        if (!oldItem.getContent().equals(newItem.getContent())) {
            return false;
        }
        //网关mac相同
        if (!oldItem.getGatewayMac().equals(newItem.getGatewayMac())) {
            return false;
        }
        return true;
    }
}
