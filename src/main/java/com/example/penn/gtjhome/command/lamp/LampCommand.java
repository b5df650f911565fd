package com.example.penn.gtjhome.command.lamp;

import com.example.penn.gtjhome.command.Command;
import com.example.penn.jz_core.base.subindex.SubIndex_4010;

/**
 * 彩灯（0FAA0B）指令
 *
 * Each command writes index 0FAA with sub-index FF: a length byte, the sub-index selection from
 * SubIndex_4010, then the values in the same order as jz_core's LampCommand. 直接 sets the new
 * colour at once (transition time 0), 渐变 over a transition time of 3.
 */
public class LampCommand extends Command {

    /**
     * 调亮度（白光）
     *
     * @param gatewayMac 网关mac
     * @param deviceMac  灯mac
     * @param colorMode  1 直接  2 渐变
     * @param brightness 亮度 0～255
     */
    public String getChangeBrightnessCmd(String gatewayMac, String deviceMac, int colorMode, int brightness) {
        // Channel 1, data type 2 (brightness), transition time, on, brightness.
        String data = intToHex(1) + intToHex(2) + getTransitionTime(colorMode) + intToHex(1) + intToHex(brightness);
        return getLampCmd(gatewayMac, deviceMac, SubIndex_4010.getDimmingOptions(), data);
    }

    /**
     * 调颜色
     *
     * @param gatewayMac 网关mac
     * @param deviceMac  灯mac
     * @param colorMode  1 直接  2 渐变
     * @param red        红 0～255
     * @param green      绿 0～255
     * @param blue       蓝 0～255
     */
    public String getChangeColorCmd(String gatewayMac, String deviceMac, int colorMode, int red, int green, int blue) {
        // Channel 1, data type 3 (colour), transition time, on, R, G, B.
        String data = intToHex(1) + intToHex(3) + getTransitionTime(colorMode) + intToHex(1)
                + intToHex(red) + intToHex(green) + intToHex(blue);
        return getLampCmd(gatewayMac, deviceMac, SubIndex_4010.getAdjustColorOptions(), data);
    }

    /**
     * 呼吸灯
     *
     * @param gatewayMac 网关mac
     * @param deviceMac  灯mac
     * @param red        红 0～255
     * @param green      绿 0～255
     * @param blue       蓝 0～255
     */
    public String getBreathModeCmd(String gatewayMac, String deviceMac, int red, int green, int blue) {
        // Mode 11, data type 3 (colour), on, R, G, B.
        String data = intToHex(11) + intToHex(3) + intToHex(1) + intToHex(red) + intToHex(green) + intToHex(blue);
        return getLampCmd(gatewayMac, deviceMac, SubIndex_4010.getBreathingLightOptions(), data);
    }

    /**
     * 七彩跳变、七彩渐变
     *
     * @param gatewayMac 网关mac
     * @param deviceMac  灯mac
     * @param mode       1 七彩跳变  2 七彩渐变；其他返回空字符串
     */
    public String getSpecificModeCmd(String gatewayMac, String deviceMac, int mode) {
        if (mode == 1) {
            // Mode 10, data type 1, jump time 5 (two bytes), on.
            String data = intToHex(10) + intToHex(1) + "0005" + intToHex(1);
            return getLampCmd(gatewayMac, deviceMac, SubIndex_4010.getColorfulJumpOptions(), data);
        } else if (mode == 2) {
            // Mode 9, data type 1, on.
            String data = intToHex(9) + intToHex(1) + intToHex(1);
            return getLampCmd(gatewayMac, deviceMac, SubIndex_4010.getColorfulGradientOptions(), data);
        }
        return "";
    }

    /**
     * 渐变时间，两个字节：直接为0，渐变为3
     */
    private String getTransitionTime(int colorMode) {
        return colorMode == 2 ? "0003" : "0000";
    }

    private String getLampCmd(String gatewayMac, String deviceMac, String options, String data) {
        String value = options + data;
        String cmd = "0201" + gatewayMac.toLowerCase() + deviceMac.toLowerCase() + "0FAA" + "FF" + intToHex(value.length() / 2) + value;
        return wrappingCommand(cmd);
    }
}
