/*
 * Finds gateways on the local network by two routes and reports, for each one, its IP, MAC, name
 * and the coordinator MAC read from it. A Timer repeatedly broadcasts a fixed UDP probe and parses
 * the replies, while an mDNS search lists devices. Both routes feed getZigbeeMacBySocketConnect,
 * which skips IPs already seen in this scan, opens a TCP connection on port 8686, sends one read
 * command built by SocketParams and hands the first usable reply to the callback through the
 * Handler. stateScanGateway starts a scan; stopScanGateway cancels the timer, disconnects open
 * clients and stops EasyLink and mDNS.
 */
package com.example.penn.gtjhome.socket;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.example.penn.gtjhome.socket.enums.DstAddrFmtEnum;
import com.example.penn.gtjhome.socket.enums.TabEnum;
import com.example.penn.gtjhome.util.ToastUtils;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientAddress;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketPacketHelper;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import io.fogcloud.sdk.easylink.api.EasyLink;
import io.fogcloud.sdk.easylink.helper.EasyLinkCallBack;
import io.fogcloud.sdk.easylink.helper.EasyLinkParams;
import io.fogcloud.sdk.mdns.api.MDNS;
import io.fogcloud.sdk.mdns.helper.SearchDeviceCallBack;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanGatewayHandle {

    private static final String HOST = "255.255.255.255";//广播地址
    private static final int PORT = 8089;//广播端口
    /**
     * IPs already contacted in the current scan. It is guarded by its own lock because the timer
     * thread and the mDNS callback both add to it, and it is cleared only when a scan starts.
     */
    private List<String> findIp = new ArrayList<>();//检查有无重复的ip地址
    /**
     * Created in the constructor with no Looper argument, so it binds to the constructing thread's
     * Looper and onResult runs on that thread.
     */
    private Handler handler;
    private Timer scanGatewayTimer;
    private EasyLink elink;//易联接口
    private MDNS mdns;
    private OnScanGatewayCallback scanGatewayCallback;

    /**
     * Fixed probe payload sent by SendByteTask. ReceiveByteTask drops any datagram whose hex form
     * contains this same sequence, which filters out copies of the probe itself, such as this
     * device's own broadcast.
     */
    private static final byte[] SEND_DATA = BytesUtil.hexStrToByteArray("21000A000000D4FFFFFF");
    /**
     * Bound to PORT in the constructor and used both to send the probe and to receive replies; it
     * stays null if binding failed.
     */
    private MulticastSocket multicastSocket;
    private InetAddress inetAddress;

    private boolean alive = false;//第二种socket是否连接成功
    /**
     * Volatile because stopScanGateway writes it on the caller's thread while ReceiveByteTask
     * reads it on the timer thread.
     */
    private volatile boolean scanning = false;
    /**
     * Every TCP client opened during a scan, kept so stopScanGateway can disconnect them; each
     * access locks on the list itself.
     */
    private final List<SocketClient> socketClients = new ArrayList<>();

    public ScanGatewayHandle(final OnScanGatewayCallback scanGatewayCallback) {
        this.handler = new Handler();
        this.scanGatewayCallback = scanGatewayCallback;
        // Runs after the callback is stored, because a bind failure is reported through
        // scanGatewayCallback.onError.
        initMulticastSocket();
    }

    /**
     * 利用新的socket连接方式发送搜索网关指令
     */

    public void stateScanGateway(Context context) {
        // Clearing the seen IPs lets gateways found in an earlier scan be contacted again.
        findIp.clear();
        scanning = true;
        // A java.util.Timer runs all its tasks on one background thread, so the send and receive
        // tasks take turns there, and a receive blocked waiting for a datagram holds back the next
        // broadcast.
        scanGatewayTimer = new Timer();
        scanGatewayTimer.schedule(new SendByteTask(), 0, 1000);
        scanGatewayTimer.schedule(new ReceiveByteTask(), 0, 1000);

        mdns = new MDNS(context);
        // The mDNS search runs alongside the UDP broadcast; each device it lists goes to the same
        // connect method, whose IP check keeps a gateway found both ways from being contacted
        // twice.
        mdns.startSearchDevices("_easylink._tcp.local.", new SearchDeviceCallBack() {
            @Override
            public void onDevicesFind(int what, JSONArray deviceslist) {
                super.onDevicesFind(what, deviceslist);
                Log.d("--mdns--", deviceslist.toString());
                boolean flag = true;
                // The loop has no bound of its own. It ends at the first JSONException, which
                // getJSONObject throws once i passes the last index; a missing IP, MAC or Name
                // field raises the same exception and skips every entry after it.
                for (int i = 0; flag; i++) {
                    try {
                        JSONObject jsonObject = deviceslist.getJSONObject(i);
                        // Colons are stripped from the MAC so it is plain hex that setMac can
                        // parse once the suffix is appended.
                        Log.d("--mdns--", "IP:" + jsonObject.getString("IP") + " MAC:" + jsonObject.getString("MAC") + jsonObject.getString("Name"));
                        //执行socket连接
                        getZigbeeMacBySocketConnect(jsonObject.getString("IP"), jsonObject.getString("MAC").replace(":", ""), jsonObject.getString("Name"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        flag = false;
                    }
                }
            }

            @Override
            public void onSuccess(int what, String result) {
                super.onSuccess(what, result);
            }

            @Override
            public void onFailure(int what, String result) {
                super.onFailure(what, result);
            }
        });
    }

    /**
     * 停止搜索网关
     */
    public void stopScanGateway() {
        // Cleared first, so a receive already blocked on the timer thread drops whatever datagram
        // wakes it instead of opening a new connection.
        scanning = false;
        if (scanGatewayTimer != null)
            scanGatewayTimer.cancel();
        List<SocketClient> openClients;
        // The list is copied and emptied under the lock, and the clients are disconnected outside
        // it, so no lock is held while disconnect runs.
        synchronized (socketClients) {
            openClients = new ArrayList<>(socketClients);
            socketClients.clear();
        }
        for (SocketClient client : openClients)
            client.disconnect();
        if (elink != null)
            elink.stopEasyLink(null);
        if (mdns != null)
            mdns.stopSearchDevices(null);
    }


    /**
     * 初始化Multicast Socket广播
     */
    private void initMulticastSocket() {
        try {
            // Binding to PORT means replies sent back to the broadcast port arrive on this same
            // socket. On failure both fields stay null and the error goes to the callback.
            multicastSocket = new MulticastSocket(PORT);
            inetAddress = InetAddress.getByName(HOST);
        } catch (IOException ex) {
            scanGatewayCallback.onError(ex);
        }
    }

    /**
     * 根据输入的WiFi 密码和WiFi名称，初始化EasyLink配置
     * PS: EasyLink目的是连接配网
     *
     * @param pwd 你想要连接的WiFi网络密码
     */
    public void initEasyLinkConfig(Context context, String pwd) {
        EasyLinkParams params = null;
        try {
            // A new EasyLink is made on each call and kept in elink so stopScanGateway can stop
            // it. The scan is started right after provisioning is launched, so gateways that join
            // while it runs are found by the broadcast and the mDNS search.
            elink = new EasyLink(context);
            params = new EasyLinkParams();
            // The SSID is the network the phone is on now; only the password comes from the
            // caller.
            params.ssid = elink.getSSID();
            params.password = pwd;
            params.runSecond = 60 * 1000; // 配置时间
            params.sleeptime = 20;
            //开始配置网关
            elink.startEasyLink(params, new EasyLinkCallBack() {
                @Override
                public void onSuccess(int code, String message) {
                    Log.d("ContentValues", code + message);
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtils.showToast(message);
                    Log.d("ContentValues", code + message);
                }
            });
            //发送查找网关指令
            stateScanGateway(context);
        } catch (Exception e) {
            // If EasyLink setup throws, control jumps here before stateScanGateway, so no scan
            // runs.
            scanGatewayCallback.onError(e);
        }
    }

    /**
     * 十六进制转换成字符串(16 to 10)
     */
    public static String getIpNum(String str) {
        // Keeps only the characters at odd positions, which is the low hex digit of each byte. For
        // ASCII digits that low digit is the digit itself, so "313932" gives "192".
        StringBuffer stringBuffer = new StringBuffer("");
        StringBuffer strbuffer = new StringBuffer(str);
        for (int i = 0; i < str.length(); i++) {
            if ((i + 1) % 2 == 0) {
                stringBuffer.append(strbuffer.substring(i, i + 1));
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 去掉结尾00的十六进制数字
     */
    public static String getDataEndWithoutZero(String str) {
        // Removes trailing "00" pairs counted from the end, but always leaves at least two
        // characters: "313200" gives "3132", and "0000" gives "00".
        StringBuffer sb = new StringBuffer(str);
        while (sb.length() > 2) {
            if (!sb.substring(sb.length() - 2, sb.length()).equals("00")) {
                break;
            }
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.toString();
    }


    /**
     * 检查字符串是否为空
     */
    public static boolean isEmpty(String str) {
        // True only for the exact empty string; null gives false.
        return ("").equals(str) ? true : false;
    }

    /**
     * Returns at once if this IP was already seen in the current scan. The check and the add are
     * one locked step, so two threads finding the same IP cannot both connect.
     */
    private void getZigbeeMacBySocketConnect(final String remoteIP, final String remoteMac, final String remoteName) {
        synchronized (findIp) {
            if (findIp.contains(remoteIP))
                return;
            findIp.add(remoteIP);
        }
        //配置信息
        SocketClientAddress socketAddress = new SocketClientAddress();
        socketAddress.setRemoteIP(remoteIP);// 服务器ip或域名
        socketAddress.setRemotePortWithInteger(8686);// 端口
        socketAddress.setConnectionTimeout(15000);//连接超时
        final SocketClient mSocket = new SocketClient(socketAddress);
        // Registered before connecting, so stopScanGateway can close it even while the connection
        // is still pending.
        synchronized (socketClients) {
            socketClients.add(mSocket);
        }
        //配置信息
        mSocket.setCharsetName("UTF-8");// 或"GBK"
        mSocket.getSocketPacketHelper().setReadStrategy(SocketPacketHelper.ReadStrategy.AutoReadByLength);//长度数据
        mSocket.getSocketPacketHelper().setReceivePacketLengthDataLength(1);//长度数据，1个字节
        // Reads the one length byte as unsigned and asks for that many bytes plus two. This
        // matches the frames SocketParams builds, where the length byte counts only the body and
        // is followed by the body, one check byte and the 0x23 trailer. A length byte of 0x0D asks
        // for 15 bytes.
        mSocket.getSocketPacketHelper().setReceivePacketDataLengthConvertor(new SocketPacketHelper.ReceivePacketDataLengthConvertor() {
            @Override
            public int obtainReceivePacketDataLength(SocketPacketHelper helper, byte[] receivePacketLengthData) {
                Log.i("接收数据长度：", BytesUtil.byteArrayToHexStr(receivePacketLengthData));
                int byte0 = receivePacketLengthData[0] & 0xff;//换算成无符号的数字
                int len = byte0 + 2;
                return len;
            }
        });
        mSocket.getSocketPacketHelper().setReceiveHeaderData(new byte[]{0x2A});//返回帧的header 1个字节 0x2A
        mSocket.getSocketPacketHelper().setReceiveTrailerData(new byte[]{0x23});//返回帧的trailer 1个字节 0x23

        //第二种指令属性回调
        mSocket.registerSocketClientDelegate(new SocketClientDelegate() {
            @Override
            public void onConnected(SocketClient client) {
                //执行成功回调
                alive = true;
                /*使用长连接发送读取网关协调器mac地址的指令*/
                SocketParams params = new SocketParams(TabEnum.READ, DstAddrFmtEnum.SELF);
                // The 12 hex digits of the gateway MAC plus the fixed suffix make 16 hex digits,
                // filling the 8-byte MAC field of the frame.
                params.setMac(remoteMac + "0d00");
                params.setIndex("1392");
                params.setSubIndex("00");
                // With tab, address format, the 8-byte MAC, the 2-byte index and the 1-byte
                // sub-index, the body is 13 bytes, so getValues sends a 17-byte frame.
                mSocket.sendData(params.getValues());
            }

            @Override
            public void onDisconnected(SocketClient client) {
                Log.i("", "Socket连接断开2");
                alive = false;
            }

            @Override
            public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
                byte[] resultData = responsePacket.getData();
                // Fewer than 9 bytes cannot hold the status byte and the 8 MAC bytes read below,
                // so such replies are ignored and the connection stays open.
                if (resultData == null || resultData.length < 9)
                    return;
                //命令标识	1	0x81	0x81是成功，0x80是失败
                //节点MAC地址	8	低字节在前高字节在后
                //索引	2	低字节在前高字节在后
                //子索引	1
                final String nodeMac = BytesUtil.byteArrayToHexStr(new byte[]{resultData[1], resultData[2], resultData[3], resultData[4], resultData[5], resultData[6], resultData[7], resultData[8]});
                if (scanGatewayCallback != null && handler != null) {
                    // Posted to handler so onResult runs on the thread that built this object, not
                    // on the socket's callback thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scanGatewayCallback.onResult(remoteIP, remoteMac, remoteName, nodeMac);
                        }
                    });
                }
                // Only the first reply that is long enough is used. The client then disconnects,
                // and because its IP is marked as seen, it is not contacted again in this scan.
                mSocket.disconnect();
            }
        });
        mSocket.connect();
    }

    /**
     * Broadcasts SEND_DATA to HOST on PORT each time the timer fires; a send error is printed and
     * the next run tries again.
     */
    private class SendByteTask extends TimerTask {

        @Override
        public void run() {
            try {
                DatagramPacket dataPacket = new DatagramPacket(SEND_DATA, 0, SEND_DATA.length, inetAddress, PORT);
                multicastSocket.send(dataPacket);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Waits for one datagram per run, turns it into an IP, a MAC and a name, and passes them to
     * the connect method.
     */
    private class ReceiveByteTask extends TimerTask {

        @Override
        public void run() {
            try {
                // getData returns this whole 1024-byte buffer, not just the received bytes, so the
                // hex string below is always 2048 characters and every offset counts from the
                // start of the buffer.
                byte[] receiveData1 = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(receiveData1, receiveData1.length);
                multicastSocket.receive(receivePacket);
                // A datagram that arrives after stopScanGateway is discarded here.
                if (!scanning)
                    return;
                byte[] resultData = receivePacket.getData();
                Log.i("", "resultData:" + BytesUtil.byteArrayToHexStr(" ", resultData));
                //换成16进制字符串格式
                String result = BytesUtil.byteArrayToHexStr(resultData);
                if (result.contains("21000A000000D4FFFFFF"))
                    return;
                result = result.substring(16, result.length() - 4);//去掉头部8个字节和末尾2个字节
                result = result.toLowerCase();//转换小写
                String[] arr_ip = new String[3];
                // The first 16 bytes after the header hold the address as text. Splitting on 2e,
                // the ASCII dot, gives one hex run per octet.
                arr_ip[0] = result.substring(0, 32);//取前32位十六进制，并且按2e拆分
                arr_ip[0] = arr_ip[0].toLowerCase();//转换小写
                String[] iparr = arr_ip[0].split("2e");//转成字符串数组表示IP地址的四个网段
                StringBuffer buffer = new StringBuffer("");
                // Example: "31392e31362e302e3132000000000000" splits into 3139, 3136, 30 and
                // 3132000000000000. The last run loses its zero pairs and becomes 3132, and
                // getIpNum turns the four runs into 19.16.0.12.
                for (int i = 0; i < iparr.length; i++) {
                    String temp = iparr[i];


                    //最后一个网段可能会有00要去掉
                    if (i != iparr.length - 1) {
                        buffer.append(getIpNum(temp));
                    } else {
                        buffer.append(getIpNum(getDataEndWithoutZero(temp)));//最后一个网段先去掉结尾的00
                    }
                    //网段数字没达到最后一个就加点号
                    if (i != iparr.length - 1) {
                        buffer.append(".");
                    }
                }
                String ip = buffer.toString();
                Log.i("", ip);

                // Bytes 24 to 40 are read as text in the platform charset with every '-' removed,
                // and bytes 42 to 49 give the name; both offsets count from the start of the
                // buffer.
                String mac = new String(Arrays.copyOfRange(resultData, 24, 24 + 17)).replace("-", "");//从第24个byte起截取17个
                String name = new String(Arrays.copyOfRange(resultData, 42, 42 + 8));//从第42个byte起截取8个
                getZigbeeMacBySocketConnect(ip, mac, name);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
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
