/*
 * Singleton builder for heating panel and radiator commands. Each method joins "02", "01", the
 * uppercased gateway and device ids and a fixed control segment with an optional value. The result
 * goes to the inherited wrappingCommand, and each method returns the string without sending it.
 * Unlike the other device builders, the ids here are uppercased.
 */
package com.example.penn.gtjhome.command.heater;

import com.example.penn.gtjhome.command.Command;

/**
 * 采暖面板
 */
public class HeatingPanelCommand extends Command {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile HeatingPanelCommand INSTANCE;

    /**
     * 获取实例
     */
    public static HeatingPanelCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (HeatingPanelCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HeatingPanelCommand();
                }
            }
        }
        return INSTANCE;
    }

    private HeatingPanelCommand() {
    }

    /**
     * 获取采暖开关指令
     *
     * @param gatewayId 网关mac
     * @param deviceId  设备ID
     * @param power     是否开启
     */
    public String getHeatingSwitchCmd(String gatewayId, String deviceId, boolean power) {
        StringBuilder stringBuilder = new StringBuilder();
        String head = "02";
        String subhead = "01";
        String datagram = stringBuilder.append(head).append(subhead).append(gatewayId.toUpperCase()).
                append(deviceId.toUpperCase()).append("0FAC").append("FF").append("05").append("00000800").append(power ? "01" : "02").toString();
        String cmd = wrappingCommand(datagram);
        return cmd;
    }

    /**
     * 获取锁定解锁指令
     *
     * @param gatewayId 网关mac
     * @param deviceId  设备ID
     * @param lock      是否锁定
     */
    public String getHeatingLockCmd(String gatewayId, String deviceId, boolean lock) {
        StringBuilder stringBuilder = new StringBuilder();
        String head = "02";
        String subhead = "01";
        String datagram = stringBuilder.append(head).append(subhead).append(gatewayId.toUpperCase()).
                append(deviceId.toUpperCase()).append("0FAC").append("FF").append("05").append("00001000").append(!lock ? "01" : "02").toString();
        String cmd = wrappingCommand(datagram);
        return cmd;
    }

    /**
     * 获取设置温度指令
     *
     * @param gatewayId 网关mac
     * @param deviceId  设备ID
     * @param temp      目标温度
     */
    public String getHeatingTempCmd(String gatewayId, String deviceId, int temp) {
        String gatewayMac = gatewayId.toUpperCase();
        String eid = deviceId.toUpperCase();
        // temp is joined as a decimal string, not through intToHex: 25 gives "0025", and 100 gives
        // "00100", which is five characters.
        String ctrl = "0201" + gatewayMac + eid + "0FACFF0604000000" + "00" + temp;
        String cmd = wrappingCommand(ctrl);
        return cmd;
    }

    /**
     * Traces 22.5 to "50" + "22" = "5022": the fraction times 100 comes first, then the integer
     * part. A single-digit part is padded on the right, so 5.0 gives "00" + "50".
     */
    private String getTempFormat(float num) {// 22.5
        int a = (int) (num); // temp
        float b = num - a; // b > 0
        String temp = String.valueOf(a); // 22
        if (temp.length() < 2) {
            temp = temp + "0";
        }
        String next = String.valueOf((int) (b * 100)); // 50
        if (next.length() < 2) {
            next = next + "0";
        }
        next += temp; //5022
        return next;
    }

    /**
     * 暖气片 固件版本设置
     *
     * @param gatewayId 网关mac
     * @param deviceId  设备ID
     */
    public String getHeatingPositionCmd(String gatewayId, String deviceId) {
        // Takes no value; the whole control segment is fixed.
        String ctrl = "0201" + gatewayId.toUpperCase() + deviceId.toUpperCase() + "0FACFF050000400001";
        String cmd = wrappingCommand(ctrl);
        return cmd;
    }

    /**
     * 暖气片 固件位置配置
     *
     * @param gatewayId 网关mac
     * @param deviceId  设备ID
     * @param initpos   1 F  5 A   6 B   7 C
     */
    public String getHeatingPositionConfigCmd(String gatewayId, String deviceId, int initpos) {
        // initpos is one intToHex byte after the fixed "03EF0801" field.
        String ctrl = "0201" + gatewayId.toUpperCase() + deviceId.toUpperCase() + "03EF0801" + intToHex(initpos);
        String cmd = wrappingCommand(ctrl);
        return cmd;
    }

}
