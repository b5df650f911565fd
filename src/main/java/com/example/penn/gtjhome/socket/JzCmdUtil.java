package com.example.penn.gtjhome.socket;

import android.text.TextUtils;

import com.example.penn.gtjhome.socket.enums.DstAddrFmtEnum;
import com.example.penn.gtjhome.socket.enums.TabEnum;

/**
 * 网关局域网指令（第二种指令，SocketParams 帧格式），返回十六进制字符串
 *
 * Remote connection settings live in index 13C4. With sub-index FF a frame names the sub-indexes
 * it reads or writes in a 4-byte selection (bit n = sub-index n), and the values follow in
 * ascending sub-index order: 1 remote port (2 bytes), 2 local port (2 bytes), 3 remote address
 * (24 bytes of ASCII, padded with 00).
 */
public class JzCmdUtil {

    /**
     * 远程连接信息索引
     */
    private static final String INDEX_DISTANCE = "13C4";
    /**
     * 设备对象索引，复位
     */
    private static final String INDEX_DEVICE = "03E9";

    private static final int SUB_REMOTE_PORT = 1;
    private static final int SUB_LOCAL_PORT = 2;
    private static final int SUB_REMOTE_IP = 3;

    /**
     * 读取网关远程连接信息
     *
     * @param mac             网关mac（8个字节）
     * @param readRemoteIp    是否读取目的IP
     * @param readRemotePort  是否读取目的端口
     * @param readLocalPort   是否读取本地端口
     */
    public static String getCmd_ReadDistanceData(String mac, boolean readRemoteIp, boolean readRemotePort, boolean readLocalPort) {
        int selection = 0;
        if (readRemotePort) {
            selection |= 1 << SUB_REMOTE_PORT;
        }
        if (readLocalPort) {
            selection |= 1 << SUB_LOCAL_PORT;
        }
        if (readRemoteIp) {
            selection |= 1 << SUB_REMOTE_IP;
        }
        SocketParams params = new SocketParams(TabEnum.READ, DstAddrFmtEnum.SELF);
        params.setMac(mac);
        params.setIndex(INDEX_DISTANCE);
        params.setSubIndex("FF");
        params.setData(BytesUtil.getBytes(selection, 4));
        return BytesUtil.byteArrayToHexStr(params.getValues());
    }

    /**
     * 设置网关远程连接信息
     *
     * @param mac        网关mac（8个字节）
     * @param remoteIp   目的IP的ASCII，24个字节
     * @param remotePort 目的端口，2个字节
     * @param localPort  本地端口，2个字节
     */
    public static String getCmd_WriteDistanceData(String mac, String remoteIp, String remotePort, String localPort) {
        int selection = (1 << SUB_REMOTE_PORT) | (1 << SUB_LOCAL_PORT) | (1 << SUB_REMOTE_IP);
        SocketParams params = new SocketParams(TabEnum.WRITE, DstAddrFmtEnum.SELF);
        params.setMac(mac);
        params.setIndex(INDEX_DISTANCE);
        params.setSubIndex("FF");
        params.setSubIndexSelection(BytesUtil.getBytes(selection, 4));
        params.setData(remotePort + localPort + remoteIp);
        return BytesUtil.byteArrayToHexStr(params.getValues());
    }

    /**
     * 复位（重启）网关或节点
     *
     * @param mac     网关mac（8个字节）
     * @param nodeMac 节点mac，为空时复位网关本身
     */
    public static String getCmd_Reset(String mac, String nodeMac) {
        SocketParams params;
        if (TextUtils.isEmpty(nodeMac)) {
            params = new SocketParams(TabEnum.WRITE, DstAddrFmtEnum.SELF);
            params.setMac(mac);
        } else {
            params = new SocketParams(TabEnum.WRITE, DstAddrFmtEnum.NODE);
            params.setMac(mac);
            params.setNodeMac(nodeMac);
        }
        params.setIndex(INDEX_DEVICE);
        params.setSubIndex("00");
        params.setData(new byte[]{0x01});
        return BytesUtil.byteArrayToHexStr(params.getValues());
    }
}
