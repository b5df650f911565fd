package com.example.penn.gtjhome.command.powerswitch;

import com.example.penn.gtjhome.command.Command;

/**
 * 司陆开关：四路开关（0FAB06）、二代四路开关（0FAA08）、八路控制器（0FAB02）和联控面板（0FAA05～08）
 *
 * Every command writes the device's own index with sub-index FF: a length byte, a 4-byte
 * selection of sub-indexes (bit n = sub-index n), then the selected values in ascending
 * sub-index order. Sub-index 1 is the way number, 2 the state (1 开, 2 关) and 3 the delay in
 * seconds as two bytes, high byte first.
 */
public class PowerSwitchCommand extends Command {

    /**
     * 选取路数和状态
     */
    private static final String SWITCH_OPTIONS = "00000006";

    /**
     * 选取路数、状态和延时
     */
    private static final String SWITCH_DELAY_OPTIONS = "0000000E";

    /**
     * 四路开关（0FAB06）开关指令
     *
     * @param gatewayMac 网关mac
     * @param deviceMac  设备mac
     * @param way        第几路
     * @param state      1 开  2 关
     */
    public String getSiLuSwitchCmd(String gatewayMac, String deviceMac, int way, int state) {
        return getSwitchCmd("0FAB", gatewayMac, deviceMac, way, state);
    }

    /**
     * 二代四路开关（0FAA08）开关指令
     *
     * @param gatewayMac 网关mac
     * @param deviceMac  设备mac
     * @param way        第几路
     * @param state      1 开  2 关
     */
    public String getSiLu2SwitchCmd(String gatewayMac, String deviceMac, int way, int state) {
        return getSwitchCmd("0FAA", gatewayMac, deviceMac, way, state);
    }

    /**
     * 八路控制器延时开关指令
     *
     * @param gatewayMac  网关mac
     * @param deviceMac   设备mac
     * @param way         第几路
     * @param state       1 开  2 关
     * @param delaySecond 延时 (s)
     */
    public String getOctupleSwitchCmd(String gatewayMac, String deviceMac, int way, int state, int delaySecond) {
        return getSwitchDelayCmd("0FAB", gatewayMac, deviceMac, way, state, delaySecond);
    }

    /**
     * 联控面板（0FAA）延时开关指令
     *
     * @param gatewayMac  网关mac
     * @param deviceMac   设备mac
     * @param way         第几路
     * @param state       1 开  2 关
     * @param delaySecond 延时 (s)
     */
    public String getSwitchDelayCmd_0FAA(String gatewayMac, String deviceMac, int way, int state, int delaySecond) {
        return getSwitchDelayCmd("0FAA", gatewayMac, deviceMac, way, state, delaySecond);
    }

    /**
     * 开关（0FAB）延时开关指令
     *
     * @param gatewayMac  网关mac
     * @param deviceMac   设备mac
     * @param way         第几路
     * @param state       1 开  2 关
     * @param delaySecond 延时 (s)
     */
    public String getSwitchDelayCmd_0FAB(String gatewayMac, String deviceMac, int way, int state, int delaySecond) {
        return getSwitchDelayCmd("0FAB", gatewayMac, deviceMac, way, state, delaySecond);
    }

    private String getSwitchCmd(String odIndex, String gatewayMac, String deviceMac, int way, int state) {
        String data = SWITCH_OPTIONS + intToHex(way) + intToHex(state);
        String cmd = "0201" + gatewayMac.toLowerCase() + deviceMac.toLowerCase() + odIndex + "FF" + intToHex(data.length() / 2) + data;
        return wrappingCommand(cmd);
    }

    private String getSwitchDelayCmd(String odIndex, String gatewayMac, String deviceMac, int way, int state, int delaySecond) {
        // The delay takes two bytes, so 300 s goes out as "012C".
        String data = SWITCH_DELAY_OPTIONS + intToHex(way) + intToHex(state) + intToHex(delaySecond / 256) + intToHex(delaySecond % 256);
        String cmd = "0201" + gatewayMac.toLowerCase() + deviceMac.toLowerCase() + odIndex + "FF" + intToHex(data.length() / 2) + data;
        return wrappingCommand(cmd);
    }
}
