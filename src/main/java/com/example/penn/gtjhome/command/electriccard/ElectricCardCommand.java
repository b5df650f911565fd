/*
 * Singleton builder for a power breaker's countdown commands. Both methods join a prefix, the
 * lowercased gateway and device ids and a fixed field, then pass the result to the inherited
 * wrappingCommand. getConfigDelayCmd starts with "0201" and appends the seconds. getDelayCmd
 * starts with "0101" and appends no value.
 */
package com.example.penn.gtjhome.command.electriccard;

import com.example.penn.gtjhome.command.Command;

/**
 * 智能断电器
 */
public class ElectricCardCommand extends Command {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ElectricCardCommand INSTANCE;

    /**
     * 获取实例
     */
    public static ElectricCardCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (ElectricCardCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ElectricCardCommand();
                }
            }
        }
        return INSTANCE;
    }

    private ElectricCardCommand() {
    }

    /**
     * 获取配置倒计时断电指令
     * @param gatewayId 网关mac
     * @param deviceId  设备id
     * @param second  时间 (s)
     */
    public String getConfigDelayCmd(String gatewayId, String deviceId, int second) {
        String mac = gatewayId.toLowerCase();
        String eid = deviceId.toLowerCase();
        // second is written by intToHex, so the value takes more than two hex digits once it
        // reaches 256.
        String cmd = "0201" + mac + eid + "03EF1401" + intToHex(second);
        return wrappingCommand(cmd);
    }


    public String getDelayCmd(String gatewayId, String deviceId) {
        String mac = gatewayId.toLowerCase();
        String eid = deviceId.toLowerCase();
        String cmd = "0101" + mac + eid + "03EF00" ;
        return wrappingCommand(cmd);
    }
}
