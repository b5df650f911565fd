package com.example.penn.jz_core.command.gateway;

import com.example.penn.jz_core.base.CmdFrame;
import com.example.penn.jz_core.base.CmdID;
import com.example.penn.jz_core.base.DstAddrFmt;
import com.example.penn.jz_core.base.ODIndex;
import com.example.penn.jz_core.util.DataTypeUtil;

import java.nio.charset.StandardCharsets;

/**
 * <b>文件名:</b> GatewayCommand <br>
 *
 * <b>功能描述:</b>
 * - 网关指令
 *
 * Both commands write the gateway's own object dictionary (address format GATEWAY, no node
 * address).
 */
public class GatewayCommand {


    private static volatile GatewayCommand INSTANCE = null;
    public static GatewayCommand getInstance() {
        if(INSTANCE == null) {
            synchronized (GatewayCommand.class) {
                if(INSTANCE == null) INSTANCE = new GatewayCommand();
            }
        }
        return INSTANCE;
    }
    private GatewayCommand() {}


    /**
     * 配置网关WiFi
     * @param srcAddr 网关mac
     * @param ssid WiFi名称
     * @param password WiFi密码
     * @return
     */
    public String getConfigGatewayWifiCmd(String srcAddr, String ssid, String password) {
        // Index 5020, sub-index 01. Data: SSID byte count, SSID as UTF-8, password byte count,
        // password as UTF-8.
        String ssidHex = toHex(ssid);
        String passwordHex = toHex(password);
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(
                DataTypeUtil.decimalToHex(ssidHex.length() / 2)
                        + ssidHex
                        + DataTypeUtil.decimalToHex(passwordHex.length() / 2)
                        + passwordHex
        );
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.WRITE,
                DstAddrFmt.GATEWAY,
                srcAddr,
                ODIndex._5020,
                "01",
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }

    /**
     * 网关声音
     * @param srcAddr 网关mac
     * @param sound 1.门铃；2.警报；3.蜂鸣
     * @return
     */
    public String getConfigGatewaySoundCmd(String srcAddr, int sound) {
        // Index 5040, sub-index 01, one data byte with the sound number.
        CmdFrame.SubCommand subCommand = new CmdFrame.SubCommand(DataTypeUtil.decimalToHex(sound));
        CmdFrame.Command command = new CmdFrame.Command(
                CmdID.WRITE,
                DstAddrFmt.GATEWAY,
                srcAddr,
                ODIndex._5040,
                "01",
                subCommand
        );
        return new CmdFrame(command).getFrameValue();
    }


    /**
     * 字符串的UTF-8字节转十六进制
     */
    private String toHex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(DataTypeUtil.decimalToHex(b & 0xFF));
        }
        return sb.toString();
    }

}
