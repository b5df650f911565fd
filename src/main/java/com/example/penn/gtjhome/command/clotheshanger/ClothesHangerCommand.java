/*
 * Builds hex command strings for a clothes hanger device, and only returns them without sending
 * anything. Each public method starts from the same prefix: "02", "01", the lowercased gateway id
 * and the lowercased device id. It then appends a control segment that the method picks and passes
 * the datagram to the inherited wrappingCommand. The class is a lazily created singleton reached
 * through getInstance.
 */
package com.example.penn.gtjhome.command.clotheshanger;

import com.example.penn.gtjhome.command.Command;

/**
 * 智能晾衣架
 */

public class ClothesHangerCommand extends Command {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ClothesHangerCommand INSTANCE;

    /**
     * 获取实例
     */
    public static ClothesHangerCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (ClothesHangerCommand.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (INSTANCE == null) {
                    INSTANCE = new ClothesHangerCommand();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private ClothesHangerCommand() {
    }

    /**
     * 控制照明灯
     *
     * @param gateWayId 网关mac地址
     * @param deviceId  设备dui
     * @param status    1 打开  0 关闭
     */
    public String getClothesHangerLightCmd(String gateWayId, String deviceId, int status) {
        String datagram = "02" + "01" + gateWayId.toLowerCase() + deviceId.toLowerCase();
        String ctrlPre = "0FAAFF06";
        String ctrlMar = "000C0000";
        String ctrluni = "01";
        // Only the last field varies: intToHex(status) follows the fixed prefix, marker "000C0000"
        // and unit "01".
        String ctrl = ctrlPre + ctrlMar + ctrluni + intToHex(status);
        datagram = datagram + ctrl;

        String cmd = wrappingCommand(datagram);
        return cmd;
    }

    /**
     * 控制升降
     *
     * @param gateWayId 网关mac地址
     * @param deviceId  设备dui
     * @param direction 1 上升  0 下降
     */
    public String getClothesHangerHeightCmd(String gateWayId, String deviceId, int direction) {
        String datagram = "02" + "01" + gateWayId.toLowerCase() + deviceId.toLowerCase();
        String ctrlPre = "0FAAFF06";
        String ctrlMar = "00018000";
        String ctrluni = "01";
        // Same layout as the light command, but the marker is "00018000" and direction takes the
        // last field.
        String ctrl = ctrlPre + ctrlMar + ctrluni + intToHex(direction);
        datagram = datagram + ctrl;

        String cmd = wrappingCommand(datagram);
        return cmd;
    }

    /**
     * 控制工作模式
     *
     * @param gateWayId 网关mac地址
     * @param deviceId  设备dui
     * @param status    状态
     * @param mode      1 消毒 0 烘干
     * @param color     颜色
     */
    public String getClothesHangerModeCmd(String gateWayId, String deviceId, int status, int mode, int color) {
        String datagram = "02" + "01" + gateWayId.toLowerCase() + deviceId.toLowerCase();
        String ctrlPre = "0FAAFF";
        // Mode 1 carries two more bytes ("00" and the colour byte), so the length field is "08"
        // rather than "06" and the marker changes with it.
        String ctrllen = mode == 1 ? "08" : "06";
        String ctrlPost = mode == 1 ? "00E00000" : "00600000";
        String ctrlProp = intToHex(status);
        String ctrlProp2 = intToHex(mode);
        // The colour is dropped unless mode is 1, so any colour passed with mode 0 is ignored.
        String ctrlProp3 = mode == 1 ? "00" + intToHex(color) : "";
        //RGB参数字节，仅在 mode 为 1 时附加
        String ctrl = ctrlPre + ctrllen + ctrlPost + ctrlProp + ctrlProp2 + ctrlProp3;
        datagram = datagram + ctrl;

        String cmd = wrappingCommand(datagram);
        return cmd;
    }

    /**
     * 关闭工作模式
     *
     * @param gateWayId 网关mac地址
     * @param deviceId  设备dui
     * @param value     0D 干衣 0E 消毒
     */
    public String getClothesHangerCloseModeCmd(String gateWayId, String deviceId, int value) {
        String datagram = "02" + "01" + gateWayId.toLowerCase() + deviceId.toLowerCase();
        String ctrlPre = "0FAAFF06";
        String ctrlPost = "00E00000";
        // value comes before a fixed "02" byte, and it reuses the "00E00000" marker that mode 1
        // uses in getClothesHangerModeCmd.
        String ctrlProp = intToHex(value) + "02";
        String ctrl = ctrlPre + ctrlPost + ctrlProp;
        datagram = datagram + ctrl;
        String cmd = wrappingCommand(datagram);
        return cmd;
    }
}
