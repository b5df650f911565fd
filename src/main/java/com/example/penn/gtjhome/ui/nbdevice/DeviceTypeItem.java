package com.example.penn.gtjhome.ui.nbdevice;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Level 0 row of the NB meter type list: a meter type whose operator rows expand under it.
 */
public class DeviceTypeItem extends AbstractExpandableItem<DeviceOperatorItem> implements MultiItemEntity {

    private String deviceType;

    public DeviceTypeItem(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return ExpandableNBDeviceTypeAdapter.TYPE_LEVEL_0;
    }
}
