/*
 * Builds the arm or disarm command for a gateway. getGatewayDefenceCmd assembles a header, the
 * gateway mac, a length byte and a sub-header plus flag. wrappingCommand then frames that string
 * as "2a", the data length, the data, the checksum and "23". makeChecksum sums the bytes mod 256,
 * and intToHex pads values below 16 to two digits.
 */
package com.example.penn.gtjhome.command.gateway;

/**
 * 网关指令
 */

public class GatewayCommand {
    /**
     * 获取组包指令
     *
     * @param data 需要组包的数据段
     */
    private String wrappingCommand(String data) {
        StringBuilder wrapping = new StringBuilder();
        String head = "2a";
        String tail = "23";
        // makeChecksum is declared to throw, so any exception in building the frame is printed and
        // "" is returned in place of a command.
        String sumef = null;
        try {
            sumef = makeChecksum(data);
            int length = data.length() / 2;
            String len = intToHex(length);
            String cmd = head + len + data + sumef + tail;
            return cmd;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置网关布撤防指令
     *
     * @param isDefence 是否布防
     * @param gwMac     网关mac
     */
    public String getGatewayDefenceCmd(boolean isDefence, String gwMac) {
        StringBuilder stringBuilder = new StringBuilder();
        String gw = gwMac;
        String head = "50";
        String subhead = "05";
        // "01" arms and "02" disarms.
        String data = isDefence ? "01" : "02";
        // The length covers subhead plus data: 4 characters make 2 bytes, sent as "02".
        String len = intToHex((subhead + data).length() / 2);
        // gwMac is inserted as given and, unlike the device builders, is not lowercased, so its
        // case is carried into the frame.
        stringBuilder.append(head).append("00").append(gw).append(len).append(subhead + (data));
        String cmd = wrappingCommand(stringBuilder.toString());
        return cmd;
    }

    /**
     * 计算校验和
     *
     * @param checksum (主命令到数据内容组成的字符串)
     */
    public String makeChecksum(String checksum) throws Exception {
        if (checksum == null || checksum.equals("")) {
            return "";
        }
        int total = 0;
        String temp = "";
        int len = checksum.length();
        int num = 0;
        while (num < len) {
            // An odd-length input makes this substring throw. wrappingCommand catches that and
            // returns "".
            temp = checksum.substring(num, num + 2);
            System.out.println(temp);
            total += Integer.parseInt(temp, 16);//将16进制字符串转换成普通数据类型int
            if (total >= 256) {
                total -= 256;//和溢出则去掉高位
            }
            num += 2;
        }
        //转两位的16进制数据并全部转成小写
        return intToHex(total % 256).toLowerCase();
    }

    /**
     * 10进制数字转成16进制字符串
     *
     * @param number 10进制数字
     */
    public String intToHex(int number) {
        String hex = Integer.toHexString(number);
        hex = hex.length() == 1 ? "0" + hex : hex;
        return hex.toLowerCase();
    }

}
