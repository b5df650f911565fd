package com.example.penn.gtjhome.command.jointcontrol;

import com.example.penn.gtjhome.command.Command;

/**
 * 联控绑定
 *
 * A binding is written into the source device's link table, index 1771, as the entry numbered by
 * the index the server handed out. Each command is a link command (60) to the source as a node:
 * 60 01, gateway mac, source mac, 1771, the entry, a length byte and the data. The data starts
 * with 01 (bind), the source way, the target mac (8 bytes) and the target way; what follows
 * depends on the target:
 * <ul>
 * <li>switches and motors: type, source type, mode and time (two bytes, high byte first);</li>
 * <li>lamps: the eight lamp setting bytes.</li>
 * </ul>
 */
public class JointControlCommand extends Command {
    /**
     * volatile so the double-checked lock publishes a fully constructed instance.
     */
    private static volatile JointControlCommand INSTANCE;

    /**
     * 获取实例
     */
    public static JointControlCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (JointControlCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JointControlCommand();
                }
            }
        }
        return INSTANCE;
    }

    private JointControlCommand() {
    }

    /**
     * 绑定联控，模式由时间决定：时间为0是直接，否则是延时
     *
     * @param gatewayMac 网关mac
     * @param sourceMac  源设备mac
     * @param index      联控序号（服务器分配）
     * @param sourceWay  源设备的第几路
     * @param targetMac  目标设备mac
     * @param targetWay  目标设备的第几路
     * @param type       联控类型：1 同步，2 切换，3 打开，4 关闭，5 默认，6 暂停
     * @param sourceType 源设备类型
     * @param time       时间 (s)
     */
    public String getCommonBindingSwitchCmd(String gatewayMac, String sourceMac, int index, int sourceWay,
                                            String targetMac, int targetWay, int type, int sourceType, int time) {
        return getCommonBindingSwitchCmd2(gatewayMac, sourceMac, index, sourceWay, targetMac, targetWay,
                type, sourceType, time == 0 ? 1 : 2, time);
    }

    /**
     * 绑定联控（电机类目标设备，可选持续模式）
     *
     * @param gatewayMac 网关mac
     * @param sourceMac  源设备mac
     * @param index      联控序号（服务器分配）
     * @param sourceWay  源设备的第几路
     * @param targetMac  目标设备mac
     * @param targetWay  目标设备的第几路
     * @param type       联控类型：1 同步，2 切换，3 打开，4 关闭，5 默认，6 暂停
     * @param sourceType 源设备类型
     * @param mode       联控方式：1 直接，2 延时，3 持续
     * @param time       时间 (s)
     */
    public String getCommonBindingSwitchCmd2(String gatewayMac, String sourceMac, int index, int sourceWay,
                                             String targetMac, int targetWay, int type, int sourceType, int mode, int time) {
        String data = intToHex(type) + intToHex(sourceType) + intToHex(mode) + intToHex(time / 256) + intToHex(time % 256);
        return getBindingCmd(gatewayMac, sourceMac, index, sourceWay, targetMac, targetWay, data);
    }

    /**
     * 绑定灯光联控
     *
     * @param gatewayMac 网关mac
     * @param sourceMac  源设备mac
     * @param index      联控序号（服务器分配）
     * @param sourceWay  源设备的第几路
     * @param targetMac  灯的mac
     * @param targetWay  灯的第几路
     * @param configs    灯光参数，8个字节，每项两位十六进制
     */
    public String getCommonBindingSwitchCmd3(String gatewayMac, String sourceMac, int index, int sourceWay,
                                             String targetMac, int targetWay, String[] configs) {
        StringBuilder data = new StringBuilder();
        for (String config : configs) {
            data.append(config);
        }
        return getBindingCmd(gatewayMac, sourceMac, index, sourceWay, targetMac, targetWay, data.toString());
    }

    private String getBindingCmd(String gatewayMac, String sourceMac, int index, int sourceWay,
                                 String targetMac, int targetWay, String setting) {
        String data = "01" + intToHex(sourceWay) + targetMac.toLowerCase() + intToHex(targetWay) + setting;
        String cmd = "6001" + gatewayMac.toLowerCase() + sourceMac.toLowerCase() + "1771" + intToHex(index)
                + intToHex(data.length() / 2) + data;
        return wrappingCommand(cmd);
    }
}
