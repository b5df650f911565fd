/*
 * Points a gateway at a fixed remote server over one TCP session. After connecting, it sends a
 * read of the gateway's remote-connection settings. If the reply already holds SERVICE_IP and both
 * ports, it disconnects; otherwise it sends a write with those values. Once a write reply reports
 * success, a pool thread waits, sends a reset, waits again and disconnects. Each call makes its
 * own SocketClient, and every decision is made inside the delegate's onResponse as replies arrive.
 */
package com.example.penn.gtjhome.socket;

import android.os.Handler;
import android.util.Log;

import com.example.penn.gtjhome.bean.Modle_Distance;
import com.example.penn.gtjhome.util.DataTypeUtil;
import com.example.penn.gtjhome.util.ThreadPoolManager;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientAddress;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketPacketHelper;
import com.vilyever.socketclient.helper.SocketResponsePacket;

public class SetGatewayHandle {

    /**
     * Target host and ports written to the gateway. The read reply is compared with these three
     * values to decide whether a write is needed.
     */
    public static final String SERVICE_IP = "gateway.example";// 目的IP
    public static final String SERVICE_PORT = "33168";// 目的端口
    public static final String LOCAL_PORT = "8686";// 本地端口

    /**
     * Connects to ip on the given port. remoteMac goes only into the read command; the write and
     * reset commands take the node MAC from the gateway's replies.
     */
    public void setGatewayBySocketConnect(final String ip, final String remoteMac, int port) {
        Log.d("--Socket--", "Ip:" + ip + " mac:" + remoteMac + "   port:" + port);

        SocketClientAddress socketAddress = new SocketClientAddress();
        socketAddress.setRemoteIP(ip);// 服务器ip或域名
        socketAddress.setRemotePortWithInteger(port);// 端口
        socketAddress.setConnectionTimeout(15000);//连接超时
        final SocketClient socketClient  = new SocketClient(socketAddress);
        //配置信息
        socketClient.setCharsetName("UTF-8");// 或"GBK"
        socketClient.getSocketPacketHelper().setReadStrategy(SocketPacketHelper.ReadStrategy.AutoReadByLength);//长度数据
        socketClient.getSocketPacketHelper().setReceivePacketLengthDataLength(1);//长度数据，1个字节
        // Same framing as the scan: one unsigned length byte, after which that many bytes plus two
        // are requested, so a length byte of 0x20 asks for 34 bytes.
        socketClient.getSocketPacketHelper().setReceivePacketDataLengthConvertor(new SocketPacketHelper.ReceivePacketDataLengthConvertor() {
            @Override
            public int obtainReceivePacketDataLength(SocketPacketHelper helper, byte[] receivePacketLengthData) {
                int byte0 = receivePacketLengthData[0] & 0xff;//换算成无符号的数字
                int len = byte0 + 2;
                return len;
            }
        });
        socketClient.getSocketPacketHelper().setReceiveHeaderData(new byte[]{0x2A});//返回帧的header 1个字节 0x2A
        socketClient.getSocketPacketHelper().setReceiveTrailerData(new byte[]{0x23});//返回帧的trailer 1个字节 0x23

        //第二种指令属性回调
        socketClient.registerSocketClientDelegate(new SocketClientDelegate() {
            @Override
            public void onConnected(SocketClient client) {
                final String cmd_readDistanceData = JzCmdUtil.getCmd_ReadDistanceData(remoteMac, true, true, true);//读取网关远程连接信息

                final byte[] sendBytes = BytesUtil.hexStrToByteArray(cmd_readDistanceData);//发送读取远程连接命令
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("--Socket--", "11111111");
                        Log.d("--Socket--", cmd_readDistanceData);
                    }
                });
                // Sent straight from the connect callback, so the posted logs above may run after
                // it.
                socketClient.sendData(sendBytes);
            }

            @Override
            public void onDisconnected(SocketClient client) {
                Log.i("--Socket--", "Socket连接断开2");
            }

            @Override
            public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
                final byte[] resultData = responsePacket.getData();
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("--Socket--", "22222222");
                    }
                });
                // A reply with no data is ignored and the connection stays open.
                if (resultData == null)
                    return;

                // Hex digits are counted in pairs below: digits 0 to 2 are the command byte, 2 to
                // 18 the 8-byte node MAC, and 18 to 22 the index.
                final String result = BytesUtil.byteArrayToHexStr(resultData);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("--Socket--", result);
                    }
                });
                // At least 44 hex digits (22 bytes) are needed so the fixed fields up to digit 42
                // exist; dp then runs from digit 42 up to, but not including, the last byte.
                if(result.length()>=44&&"01".equals(result.substring(0,2))&&result.substring(18,22).equals("13C4")){//读取网关远程连接信息返回的数据(索引为13C4)
                    String dp = result.substring(42,result.length()-2);
                    String lp = result.substring(38,42);
                    String ret = result.substring(34,38);
                    // The fields are passed to Modle_Distance in the order dp, lp, ret and read
                    // back through its getters. The write is skipped only when all three match,
                    // and the host check uses contains, so a stored host holding SERVICE_IP plus
                    // extra characters still counts as a match.
                    final Modle_Distance distance = new Modle_Distance(dp,lp,ret);
                    //如果字段有匹配的就不用设置，字段不匹配再次设置
                    if(distance.getDip().contains(SERVICE_IP)&&distance.getDp().equals(SERVICE_PORT)&&distance.getLp().equals(LOCAL_PORT)){//不用设置
                        socketClient.disconnect();
                    }else{
                        /*设置网关连接目标服务器地址*/
                        String[] serviceArgs = new String[3];
                        serviceArgs[0] = SERVICE_IP;
                        serviceArgs[1] = SERVICE_PORT;
                        serviceArgs[2] = LOCAL_PORT;
                        // The host is turned into ASCII hex and fitted to 24 bytes.
                        String cmdIp = DataTypeUtil.stringToAscii(serviceArgs[0]);//ip地址转化为cmdIp
                        cmdIp = DataTypeUtil.setBytesLen(cmdIp, 24, true);//返回长度为24的cmdIp
                        // The ports are parsed from the string constants, so Integer.valueOf
                        // cannot fail here; in hex, 33168 is 0x8190 and 8686 is 0x21EE.
                        String cmdRp = DataTypeUtil.setBytesLen(DataTypeUtil.decimalToHex(Integer.valueOf(serviceArgs[1])), 2, false);//远程端口两个字节
                        String cmdLp = DataTypeUtil.setBytesLen(DataTypeUtil.decimalToHex(Integer.valueOf(serviceArgs[2])), 2, false);//本地端口两个字节
                        // The node MAC comes from hex digits 2 to 18 of the read reply,
                        // lower-cased, not from remoteMac.
                        String cmd_WriteDistanceData = JzCmdUtil.getCmd_WriteDistanceData(result.substring(2,18).toLowerCase(), cmdIp, cmdRp, cmdLp);
                        Log.d("--GATEWAY--", cmd_WriteDistanceData);
                        byte[] sendBytes2 = BytesUtil.hexStrToByteArray(cmd_WriteDistanceData);
                        socketClient.sendData(sendBytes2);
                    }
                }else if(result.length()>34&&"02".equals(result.substring(0,2))&&result.substring(32,34).equals("00")){
                    // A write reply has command byte 02, and a 00 at hex digits 32 to 34 leads
                    // here. This branch must stay ahead of the next one, which takes every other
                    // 02 reply. The work runs on a pool thread so the two one-second sleeps do not
                    // hold up the socket callback thread; an interrupted sleep is printed and the
                    // steps go on.
                    ThreadPoolManager.instance().execute(new Runnable() {//网关连接参数设置完成之后，命令网关重启
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The reset uses the node MAC from this write reply, with an empty
                            // second argument.
                            String cmd_reset = JzCmdUtil.getCmd_Reset(result.substring(2,18).toLowerCase(), "");//网关重启
                            socketClient.sendData(BytesUtil.hexStrToByteArray(cmd_reset));
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Disconnects about one second after the reset is sent.
                            socketClient.disconnect();
                        }
                    });
                }else if(result.length()>34&&"02".equals(result.substring(0,2))){
                    // A write reply whose failed selection is not 00 ends the exchange.
                    socketClient.disconnect();
                }
            }
        });
        socketClient.connect();
    }



    /**
     * 与网关第二种指令连接的回调接口
     */
    public interface OnScanGatewayCallback {

        /**
         * 当出错的时候
         *
         * @param error 错误的异常
         */
        void onError(Exception error);

        /**
         * 当搜索侦听到网关的时候
         *
         * @param ip      网关IP地址
         * @param mac     网关MAC地址
         * @param name    网关名称
         * @param nodeMac 网关默认的协调器MAC地址
         */
        void onResult(String ip, String mac, String name, String nodeMac);
    }
}
