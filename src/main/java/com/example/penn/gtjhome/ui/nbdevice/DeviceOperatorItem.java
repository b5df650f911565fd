/*
 * Represents one child row of the expandable device-type list: a device type code paired with an
 * operator code, reported as the second-level item so the adapter uses the operator layout.
 */
package com.example.penn.gtjhome.ui.nbdevice;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DeviceOperatorItem implements MultiItemEntity {

    private int type; //设备类型
    private int operator;

    public DeviceOperatorItem(int type, int operator) {
        this.type = type;
        this.operator = operator;
    }

    /**
     * Maps operator codes 0, 1 and 2 to fixed display names; any other code gives an empty string.
     */
    public String getOperatorName() {
        switch (operator) {
            case 0:
                return "电信";
            case 1:
                return "移动";
            case 2:
                return "联通";
            default:
                return "";
        }
    }

    public int getType() {
        return type;
    }

    public int getOperator() {
        return operator;
    }

    @Override
    public int getItemType() {
        return ExpandableNBDeviceTypeAdapter.TYPE_LEVEL_1;
    }
}
