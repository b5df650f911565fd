package com.example.penn.jz_core.base.subindex;

import com.example.penn.jz_core.util.DataTypeUtil;

/**
 * <b>文件名:</b> SubIndex_4010 <br>
 *
 * <b>功能描述:</b>
 * - 对象字典 4010（灯）的子索引选取
 *
 * With sub-index "FF" a write names the sub-indexes it carries in a 4-byte selection that comes
 * before the data: bit n stands for sub-index n, and the data holds the selected sub-indexes in
 * ascending order. For example, dimming selects 1 to 5, which gives "0000003E".
 */
public class SubIndex_4010 {

    /**
     * 通道；七彩渐变、七彩跳变和呼吸灯在这里放模式号（9、10、11）
     */
    public static final int CHANNEL = 1;
    /**
     * 数据类型：2 亮度，3 颜色
     */
    public static final int DATA_TYPE = 2;
    /**
     * 渐变时间，两个字节
     */
    public static final int TRANSITION_TIME = 3;
    /**
     * 开关
     */
    public static final int SWITCH = 4;
    /**
     * 亮度
     */
    public static final int BRIGHTNESS = 5;
    /**
     * 颜色 R、G、B，三个字节
     */
    public static final int RGB = 6;

    private SubIndex_4010() {}

    /**
     * 调光：通道、数据类型、渐变时间、开关、亮度
     */
    public static String getDimmingOptions() {
        return getOptions(CHANNEL, DATA_TYPE, TRANSITION_TIME, SWITCH, BRIGHTNESS);
    }

    /**
     * 调色：通道、数据类型、渐变时间、开关、颜色
     */
    public static String getAdjustColorOptions() {
        return getOptions(CHANNEL, DATA_TYPE, TRANSITION_TIME, SWITCH, RGB);
    }

    /**
     * 七彩渐变：模式、数据类型、开关
     */
    public static String getColorfulGradientOptions() {
        return getOptions(CHANNEL, DATA_TYPE, SWITCH);
    }

    /**
     * 七彩跳变：模式、数据类型、跳变时间、开关
     */
    public static String getColorfulJumpOptions() {
        return getOptions(CHANNEL, DATA_TYPE, TRANSITION_TIME, SWITCH);
    }

    /**
     * 呼吸灯：模式、数据类型、开关、颜色
     */
    public static String getBreathingLightOptions() {
        return getOptions(CHANNEL, DATA_TYPE, SWITCH, RGB);
    }

    private static String getOptions(int... subIndexes) {
        int options = 0;
        for (int subIndex : subIndexes) {
            options |= 1 << subIndex;
        }
        return DataTypeUtil.decimalToHex(options, 8);
    }
}
