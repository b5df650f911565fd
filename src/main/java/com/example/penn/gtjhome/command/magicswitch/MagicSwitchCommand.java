package com.example.penn.gtjhome.command.magicswitch;

import com.example.penn.gtjhome.command.Command;

/**
 * 智能开关（0FBE08）联控
 *
 * The bindings live in the switch's link table, index 1773, one entry per binding index. Each
 * command is a link command (60) to the switch as a node: 60 01, gateway mac, switch mac, 1773,
 * the entry (FF for all entries), a length byte and the data. The data's first byte says what to
 * do: 01 bind, 02 unbind, 03 clear all.
 */
public class MagicSwitchCommand extends Command {
    /**
     * volatile so the double-checked lock publishes a fully constructed instance.
     */
    private static volatile MagicSwitchCommand INSTANCE;

    /**
     * 获取实例
     */
    public static MagicSwitchCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (MagicSwitchCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MagicSwitchCommand();
                }
            }
        }
        return INSTANCE;
    }

    private MagicSwitchCommand() {
    }

    /**
     * 绑定联控
     *
     * @param gatewayMac   网关mac
     * @param sourceMac    智能开关mac
     * @param index        联控序号（服务器分配）
     * @param sourceWay    智能开关的第几路
     * @param targetMac    目标设备mac
     * @param targetWay    目标设备的第几路
     * @param targetIndex  目标设备的odIndex
     */
    public String getBindingSwitchCmd(String gatewayMac, String sourceMac, int index, int sourceWay,
                                      String targetMac, int targetWay, String targetIndex) {
        // Data: 01, source way, target mac (8 bytes), target odIndex (2 bytes), target way.
        String data = "01" + intToHex(sourceWay) + targetMac.toLowerCase() + targetIndex + intToHex(targetWay);
        String cmd = "6001" + gatewayMac.toLowerCase() + sourceMac.toLowerCase() + "1773" + intToHex(index)
                + intToHex(data.length() / 2) + data;
        return wrappingCommand(cmd);
    }

    /**
     * 解除某一个联控
     *
     * @param gatewayMac 网关mac
     * @param sourceMac  智能开关mac
     * @param index      联控序号
     */
    public String getUnbindingSwitchCmd(String gatewayMac, String sourceMac, int index) {
        String cmd = "6001" + gatewayMac.toLowerCase() + sourceMac.toLowerCase() + "1773" + intToHex(index) + "01" + "02";
        return wrappingCommand(cmd);
    }

    /**
     * 清除全部联控
     *
     * @param gatewayMac 网关mac
     * @param sourceMac  智能开关mac
     */
    public String getClearBindingSwitchCmd(String gatewayMac, String sourceMac) {
        String cmd = "6001" + gatewayMac.toLowerCase() + sourceMac.toLowerCase() + "1773" + "FF" + "01" + "03";
        return wrappingCommand(cmd);
    }
}
