/*
 * Singleton builder for a stroke-time command. It concatenates "0201", the lowercased gateway and
 * device ids, the fixed field "1b5914" and intToHex(second), then passes the result to the
 * inherited wrappingCommand.
 */
package com.example.penn.gtjhome.command.control;

import com.example.penn.gtjhome.command.Command;

public class ControlCommand extends Command {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ControlCommand INSTANCE;

    /**
     * 获取实例
     */
    public static ControlCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (ControlCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ControlCommand();
                }
            }
        }
        return INSTANCE;
    }

    private ControlCommand() {
    }

    /**
     * 设置窗帘行程时间
     * @param gateWayId   网关id
     * @param deviceId    设备id
     * @param second      行程 (s)
     */
    public String setStrokeTime(String gateWayId, String deviceId, int second) {
        String cmd = "0201" + gateWayId.toLowerCase() + deviceId.toLowerCase() + "1b5914" + intToHex(second);
        return wrappingCommand(cmd);
    }

}
