/*
 * Holds the fields of one outgoing gateway command and turns them into a framed byte array. Each
 * field has a raw-byte setter and a hex-string setter that parses the string, and the getters
 * return fields as hex. getValues is where the frame is built: it joins the set fields in a fixed
 * order, puts a body-length byte in front, adds a check byte computed over the body, and wraps the
 * result in 0x2A and 0x23.
 */
package com.example.penn.gtjhome.socket;

import android.util.Log;

import com.example.penn.gtjhome.socket.enums.DstAddrFmtEnum;
import com.example.penn.gtjhome.socket.enums.TabEnum;

public class SocketParams {

    //通道
    private byte tab;
    //目的地址寻址方式， 可选
    private Byte dstAddrFmt;
    //网关 mac 地址，可选
    private byte[] mac;
    //节点 mac 地址，可选
    private byte[] nodeMac;
    //以太索引号
    private byte[] index;
    //选取索引
    private byte[] subIndexSelection;
    //子索引号或时间
    private Byte subIndex;
    //数据
    private byte[] data;


    /**
     * With this constructor tab stays 0, and it is still written as the first body byte.
     */
    public SocketParams() {
    }

    /**
     * 初始化Socket的主要参数
     *
     * @param tab ： 操作通道
     *            <p>
     *            例如：协调器对外命令
     */
    public SocketParams(TabEnum tab) {
        this.tab = tab.getVal();
    }

    /**
     * 初始化Socket的主要参数
     *
     * @param tab        ： 操作通道
     * @param dstAddrFmt ： 目的地址寻址方式
     */
    public SocketParams(TabEnum tab, DstAddrFmtEnum dstAddrFmt) {
        this.tab = tab.getVal();
        this.dstAddrFmt = dstAddrFmt.getVal();
    }

    public void setTab(byte tab) {
        this.tab = tab;
    }

    public void setTab(TabEnum tab) {
        this.tab = tab.getVal();
    }

    public void setDstAddrFmt(byte dstAddrFmt) {
        this.dstAddrFmt = dstAddrFmt;
    }

    public void setDstAddrFmt(DstAddrFmtEnum dstAddrFmt) {
        this.dstAddrFmt = dstAddrFmt.getVal();
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }

    public void setMac(String mac) {
        this.mac = BytesUtil.hexStrToByteArray(mac);
    }

    public void setNodeMac(byte[] nodeMac) {
        this.nodeMac = nodeMac;
    }

    public void setNodeMac(String nodeMac) {
        this.nodeMac = BytesUtil.hexStrToByteArray(nodeMac);
    }

    public void setIndex(byte[] index) {
        this.index = index;
    }

    public void setIndex(String index) {
        this.index = BytesUtil.hexStrToByteArray(index);
    }

    public void setSubIndex(byte subIndex) {
        this.subIndex = subIndex;
    }

    public void setSubIndex(String subIndex) {
        this.subIndex = BytesUtil.hexStrToByte(subIndex);
    }

    public void setSubIndexSelection(byte[] subIndexSelection) {
        this.subIndexSelection = subIndexSelection;
    }

    public void setSubIndexSelection(String subIndexSelection) {
        this.subIndexSelection = BytesUtil.hexStrToByteArray(subIndexSelection);
    }

    public String getData(int i) {
        // Returns one data byte as hex; data must be set and i must be within its length.
        return BytesUtil.byteToHexStr(data[i]);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setData(String data) {
        Log.i("data", data);
        this.data = BytesUtil.hexStrToByteArray(data);
    }

    public String getTab() {
        return BytesUtil.byteArrayToHexStr(new byte[]{tab});
    }

    public String getMac() {
        return BytesUtil.byteArrayToHexStr(mac);
    }

    public String getNodeMac() {
        return BytesUtil.byteArrayToHexStr(nodeMac);
    }

    public String getIndex() {
        return BytesUtil.byteArrayToHexStr(index);
    }

    /**
     * Unset fields are skipped, so the offsets of later fields shift. Example: tab, address
     * format, an 8-byte MAC, a 2-byte index and a sub-index make a 13-byte body, framed as 2A, 0D,
     * the 13 bytes, the check byte and 23, which is 17 bytes in all.
     */
    public byte[] getValues() {
        byte[] cmd = {tab}; //通道： 1Byte,目地地址寻址方式： 1Byte
        // dstAddrFmt and subIndex are boxed, so null means the field is left out of the frame.
        if (dstAddrFmt != null) {
            cmd = BytesUtil.add(cmd, dstAddrFmt);
        }
        if (mac != null) {
            cmd = BytesUtil.concat(cmd, mac); // 网关mac 地址： 8Byte
        }
        if (nodeMac != null) {
            cmd = BytesUtil.concat(cmd, nodeMac); // 节点mac地址： 8Byte
        }
        if (index != null) {
            cmd = BytesUtil.concat(cmd, index); // 以太索引号： 2Byte
        }
        if (subIndex != null) {
            cmd = BytesUtil.add(cmd, subIndex); // 子索引号： 1Byte
        }
        // subIndexSelection is sent only together with data. It goes in front of data and counts
        // toward the data length, so a 2-byte selection with 3 data bytes gives a length of 5.
        if (null != data) {
            byte[] payload = data;
            if (subIndexSelection != null) {
                payload = BytesUtil.concat(subIndexSelection, data);
            }
            cmd = BytesUtil.concat(cmd, BytesUtil.getBytes(payload.length, 1)); // 数据长度： 1Byte
            cmd = BytesUtil.concat(cmd, payload); // 数据
        }
        // The length and the check byte cover only the body built above, not the header, the
        // length byte itself or the trailer.
        byte[] cmdBytes = BytesUtil.getBytes(cmd.length, 1);
        byte check = BytesUtil.check(cmd);
        cmd = BytesUtil.add(BytesUtil.concat(cmdBytes, cmd), check); // 较验(1Byte)
        cmd = BytesUtil.concat(new byte[]{0x2A}, cmd);
        return BytesUtil.add(cmd, (byte) 0x23);
    }
}
