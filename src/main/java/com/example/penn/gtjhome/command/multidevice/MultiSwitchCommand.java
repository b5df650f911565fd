package com.example.penn.gtjhome.command.multidevice;

import com.example.penn.gtjhome.command.Command;

/**
 * 多路开关（0FAA8A09）
 */
public class MultiSwitchCommand extends Command {
    /**
     * volatile so the double-checked lock publishes a fully constructed instance.
     */
    private static volatile MultiSwitchCommand INSTANCE;

    /**
     * 获取实例
     */
    public static MultiSwitchCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (MultiSwitchCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MultiSwitchCommand();
                }
            }
        }
        return INSTANCE;
    }

    private MultiSwitchCommand() {
    }

    /**
     * 控制某一路的开关
     *
     * @param gatewayMac 网关mac
     * @param deviceMac  设备mac
     * @param way        第几路
     * @param state      1 开  2 关
     */
    public String getMultiSwitchCmd(String gatewayMac, String deviceMac, int way, int state) {
        // Index 0FAA, sub-index FF, then the selection of sub-index 1 (way) and 2 (state) and
        // their values.
        String data = "00000006" + intToHex(way) + intToHex(state);
        String cmd = "0201" + gatewayMac.toLowerCase() + deviceMac.toLowerCase() + "0FAA" + "FF" + intToHex(data.length() / 2) + data;
        return wrappingCommand(cmd);
    }

    /**
     * 按键绑定场景
     *
     * @param gatewayMac 网关mac
     * @param deviceMac  设备mac
     * @param button     第几个按键
     * @param sceneId    场景编号
     */
    public String getMultiSwitchConfigSceneCmd(String gatewayMac, String deviceMac, int button, int sceneId) {
        // Same place as the scene panel's button setting: index 1B59 with the button as
        // sub-index, here with the scene number as its only data byte.
        String cmd = "0201" + gatewayMac.toLowerCase() + deviceMac.toLowerCase() + "1B59" + intToHex(button) + "01" + intToHex(sceneId);
        return wrappingCommand(cmd);
    }

    /**
     * 配置手势控制的开关
     *
     * @param gatewayMac 网关mac
     * @param deviceMac  设备mac
     * @param channels   手势控制的路数（1～4），可以为空
     */
    public String getMultiSwitchConfigGestureCmd(String gatewayMac, String deviceMac, int[] channels) {
        // One byte with bit (n - 1) set for each chosen way n: {2, 4} gives 0A, none gives 00.
        int ways = 0;
        for (int channel : channels) {
            ways |= 1 << (channel - 1);
        }
        String cmd = "0201" + gatewayMac.toLowerCase() + deviceMac.toLowerCase() + "03EF" + "10" + "01" + intToHex(ways);
        return wrappingCommand(cmd);
    }
}
