/*
 * Singleton that turns settings into framed hex command strings; none of its methods sends
 * anything. Every builder appends 02, 01, the upper-cased gateway and device MACs and a fixed tag
 * (0FAC for settings, 03EF for position configuration), adds the field bytes, and hands the result
 * to wrappingCommand for the length, checksum and 2A/23 bytes. The Mode and Speed enums map
 * between the one-byte status codes, the name strings and the position numbers.
 */
package com.example.penn.gtjhome.command.aircondition;

import com.example.penn.gtjhome.command.Command;

/**
 * 空调面板指令
 */

public class ACPanelCommand extends Command{

    private static volatile ACPanelCommand INSTANCE;

    /**
     * Double-checked locking: INSTANCE is volatile, so a thread that sees it non-null also sees a
     * fully constructed object, and the lock is taken only while it is still null.
     */
    public static ACPanelCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (ACPanelCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ACPanelCommand();
                }
            }
        }
        return INSTANCE;
    }

    private ACPanelCommand() {
    }

    /**
     * 空调总开关
     *
     * @param gatewayMac
     * @param deviceMac
     * @param isOpen
     * @return
     */
    public String getACSwitchCmd(String gatewayMac, String deviceMac, boolean isOpen) {
        // Setting frames share the layout FF, down_value, a four-byte end_value and status; true
        // gives 01 and false 02, so MACs AA and BB give 0201AABB0FACFF050000080001 before
        // wrapping.
        String prefix_value = "FF";
        String end_value = "00000800";
        String down_value = "05";
        String status = isOpen ? "01" : "02";
        StringBuilder command = new StringBuilder();
        command.append("02").append("01").append(gatewayMac.toUpperCase()).append(deviceMac.toUpperCase()).append("0FAC").append(prefix_value);
        command.append(down_value).append(end_value).append(status);
        return wrappingCommand(command.toString());
    }

    /**
     * 锁定
     *
     * @param gatewayMac
     * @param deviceMac
     * @param isLock
     * @return
     */
    public String getACLockCmd(String gatewayMac, String deviceMac, boolean isLock) {
        // The status sense is the reverse of the switch: locking sends 02 and unlocking sends 01.
        String prefix_value = "FF";
        String end_value = "00001000";
        String down_value = "05";
        String status = isLock ? "02" : "01";
        StringBuilder command = new StringBuilder();
        command.append("02").append("01").append(gatewayMac.toUpperCase()).append(deviceMac.toUpperCase()).append("0FAC").append(prefix_value);
        command.append(down_value).append(end_value).append(status);
        return wrappingCommand(command.toString());
    }

    /**
     * 空调模式
     *
     * @param gatewayMac
     * @param deviceMac
     * @param mode
     * @return
     */
    public String getACModeCmd(String gatewayMac, String deviceMac, Mode mode) {
        // status is mode.getValue(), so COOL sends 03, HEAT 04 and AIR 06; a null mode throws
        // NullPointerException.
        String prefix_value = "FF";
        String end_value = "00200000";
        String down_value = "05";
        String status = mode.getValue();
        StringBuilder command = new StringBuilder();
        command.append("02").append("01").append(gatewayMac.toUpperCase()).append(deviceMac.toUpperCase()).append("0FAC").append(prefix_value);
        command.append(down_value).append(end_value).append(status);
        return wrappingCommand(command.toString());
    }

    /**
     * 空调出风速度
     *
     * @param gatewayMac
     * @param deviceMac
     * @param speed
     * @return
     */
    public String getACSpeedCmd(String gatewayMac, String deviceMac, Speed speed) {
        // status is speed.getValue(), running from 02 for SLOW to 05 for AUTO.
        String prefix_value = "FF";
        String end_value = "00400000";
        String down_value = "05";
        String status = speed.getValue();
        StringBuilder command = new StringBuilder();
        command.append("02").append("01").append(gatewayMac.toUpperCase()).append(deviceMac.toUpperCase()).append("0FAC").append(prefix_value);
        command.append(down_value).append(end_value).append(status);
        return wrappingCommand(command.toString());
    }

    /**
     * Each constant carries its status code, a name string and a position; getModeByValue falls
     * back to COOL for any unknown code, and a null value throws NullPointerException in the
     * String switch.
     */
    public enum Mode {
        COOL("03", "\u5236\u51b7", 0),
        HEAT("04", "\u5236\u70ed", 1),
        AIR("06", "\u9001\u98ce", 2);
        private String value;
        private String name;
        private int position;

        Mode(String value, String name, int position) {
            this.value = value;
            this.name = name;
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getPosition() {
            return position;
        }

        public static Mode getModeByValue(String value) {
            switch (value) {
                case "03":
                    return COOL;
                case "04":
                    return HEAT;
                case "06":
                    return AIR;
                default:
                    return COOL;
            }
        }
    }

    /**
     * Position order differs from declaration order: AUTO is 0 and SLOW to HIGH are 1 to 3; both
     * lookups fall back to AUTO for an unknown name or value.
     */
    public enum Speed {
        SLOW("02", "\u4f4e\u901f", 1),
        MIDDLE("03", "\u4e2d\u901f", 2),
        HIGH("04", "\u9ad8\u901f", 3),
        AUTO("05", "\u81ea\u52a8", 0);
        private String value;
        private String name;
        private int position;

        Speed(String value, String name, int position) {
            this.value = value;
            this.name = name;
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getPosition() {
            return position;
        }

        public static Speed getSpeedByName(String name) {
            switch (name) {
                case "\u4f4e\u901f":
                    return SLOW;
                case "\u4e2d\u901f":
                    return MIDDLE;
                case "\u9ad8\u901f":
                    return HIGH;
                case "\u81ea\u52a8":
                    return AUTO;
                default:
                    return AUTO;
            }
        }

        public static Speed getSpeedByValue(String value) {
            switch (value) {
                case "02":
                    return SLOW;
                case "03":
                    return MIDDLE;
                case "04":
                    return HIGH;
                case "05":
                    return AUTO;
                default:
                    return AUTO;
            }
        }
    }

    /**
     * 温度
     *
     * @param gatewayMac
     * @param deviceMac
     * @param temp
     * @return
     */
    public String getACTempCmd(String gatewayMac, String deviceMac, int temp) {
        // Uses down_value 06 and a two-byte status; across these builders down_value equals the
        // byte count of end_value plus status (4 + 1 = 5, 4 + 2 = 6).
        gatewayMac = gatewayMac.toUpperCase();
        deviceMac = deviceMac.toUpperCase();
        String prefix_value = "FF";
        String end_value = "00800000";
        String down_value = "06";
        // The clamped temperature goes in as decimal digits without hex conversion, so 26 gives
        // status 0026 and 5 gives 0010.
        String status = "00" + getTrueTemp(temp);
        StringBuilder command = new StringBuilder();
        command.append("02").append("01").append(gatewayMac).append(deviceMac).append("0FAC").append(prefix_value);
        command.append(down_value).append(end_value).append(status);
        return wrappingCommand(command.toString());
    }

    /**
     * Clamps to 10..30 and returns decimal text that is always two digits, so status stays two
     * bytes; 31 gives 30.
     */
    private String getTrueTemp(int temp) {
        if (temp < 10) {
            return "10";
        }
        if (temp > 30) {
            return "30";
        }
        return String.valueOf(temp);
    }

    /**
     * Sends the fixed status 01 under end_value 00004000 and takes no position value.
     */
    public String getACPositionCmd(String gatewayMac, String deviceMac) {
        String prefix_value = "FF";
        String end_value = "00004000";
        String down_value = "05";
        String status = "01";
        StringBuilder command = new StringBuilder();
        command.append("02").append("01").append(gatewayMac.toUpperCase()).append(deviceMac.toUpperCase()).append("0FAC").append(prefix_value);
        command.append(down_value).append(end_value).append(status);
        return wrappingCommand(command.toString());
    }

    /**
     * Uses tag 03EF and 0801 in place of the FF settings layout; position must stay in 0..255,
     * since 256 gives 100, an odd-length string for which makeChecksum returns an empty checksum.
     */
    public String getACPositionConfigCmd(String gatewayMac, String deviceMac, int position) {
        String prefix_value = "0801";
        StringBuilder command = new StringBuilder();
        command.append("02").append("01").append(gatewayMac.toUpperCase()).append(deviceMac.toUpperCase()).append("03EF").append(prefix_value).append(intToHex(position));
        return wrappingCommand(command.toString());
    }
}
