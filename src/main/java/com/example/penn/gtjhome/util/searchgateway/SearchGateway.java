/*
 * Finds gateways on the local WiFi by browsing mDNS for one service type. It then asks each
 * gateway over TCP for an eight-byte address and passes ip, gateway MAC, service name and that
 * address to a callback. startSearch takes a multicast lock and creates JmDNS on a worker thread;
 * JmDNS calls serviceAdded, which requests resolution, then serviceResolved, which parses the TXT
 * record and opens the socket. The singleton state lasts until stopSearch clears findIp and
 * release closes JmDNS and the lock. The callback is read only when a response arrives.
 */
package com.example.penn.gtjhome.util.searchgateway;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.socket.BytesUtil;
import com.example.penn.gtjhome.socket.ScanGatewayHandle;
import com.example.penn.gtjhome.socket.SocketParams;
import com.example.penn.gtjhome.socket.enums.DstAddrFmtEnum;
import com.example.penn.gtjhome.socket.enums.TabEnum;
import com.example.penn.gtjhome.util.NetWorkUtil;
import com.vilyever.socketclient.SocketClient;
import com.vilyever.socketclient.helper.SocketClientAddress;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketPacketHelper;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public class SearchGateway implements ServiceListener {
    private static final String TAG = SearchGateway.class.getSimpleName();
    /**
     * The mDNS service type that is browsed, written in the fully qualified form ending in
     * "local." that JmDNS expects.
     */
    public static final String _SERV_NAME = "_easylink._tcp.local.";
    private JmDNS mJmdns;
    private WifiManager.MulticastLock multicastLock;
    private Thread searchThread;
    private ScanGatewayHandle.OnScanGatewayCallback scanGatewayCallback;
    /**
     * Written by callers and read on the JmDNS creation thread, hence volatile. It is true from
     * the first startSearch until stopSearch or a failed creation.
     */
    private volatile boolean isRun;
    /**
     * IPs that already answered the TCP query; an IP on this list gets no new connection and no
     * reconnect. stopSearch clears it, so the next search reports them again.
     */
    private List<String> findIp = new ArrayList<>();

    /**
     * Created eagerly when the class loads, and getInstance always returns this one object.
     */
    private static SearchGateway searchGateway = new SearchGateway();

    private SearchGateway() {
    }

    public static SearchGateway getInstance() {
        return searchGateway;
    }

    public void setScanGatewayCallback(ScanGatewayHandle.OnScanGatewayCallback scanGatewayCallback) {
        this.scanGatewayCallback = scanGatewayCallback;
    }

    public void startSearch() {
        Log.d(TAG, "startSearch....");
        Context context = JZHomeApplication.getInstance().getApplicationContext();
        final InetAddress deviceIpAddress = NetWorkUtil.getLocalIpAddress(context);
        final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Android WiFi drops multicast packets, which mDNS depends on, unless a multicast lock is
        // held. The lock is acquired once here, and release() nulls the field so the next
        // startSearch acquires a new one.
        if (multicastLock == null) {
            multicastLock = wifi.createMulticastLock(getClass().getName());
            multicastLock.setReferenceCounted(true);
            multicastLock.acquire();
        }
        // The lock is taken when none is held, and only the first call of a run starts JmDNS.
        // JmDNS.create does network work, hence the thread. With no local address nothing is
        // browsed, yet isRun stays true until stopSearch().
        if (!isRun) {
            isRun = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (wifi != null) {
                            if (deviceIpAddress != null) {
                                JmDNS jmdns = JmDNS.create(deviceIpAddress);
                                // Uses the same monitor as release(). If stopSearch ran while
                                // JmDNS.create was blocking, isRun is now false and the new
                                // instance is closed instead of stored.
                                synchronized (SearchGateway.this) {
                                    if (isRun) {
                                        mJmdns = jmdns;
                                        mJmdns.addServiceListener(_SERV_NAME, SearchGateway.this);
                                    } else {
                                        jmdns.close();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "startSearch failed", e);
                        // Clearing isRun after a failure lets a later startSearch try again.
                        isRun = false;
                    }
                }
            }).start();
        }
    }


    public void stopSearch() {
        Log.d(TAG, "stopSearch....");
        // isRun drops before release runs, so a JmDNS creation still in progress sees it and
        // closes its instance.
        isRun = false;
        findIp.clear();
        // Closing JmDNS does network work and can block, so release runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                release();
            }
        }).start();
    }

    private synchronized void release() {
        if (mJmdns != null) {
            try {
                mJmdns.removeServiceListener(SearchGateway._SERV_NAME, SearchGateway.this);
                mJmdns.close();
                mJmdns = null;
            } catch (Exception e) {
            }
        }

        if (multicastLock != null) {
            try {
                multicastLock.release();
                multicastLock = null;
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void serviceAdded(ServiceEvent serviceEvent) {
        // The event only names the service. This asks JmDNS to resolve it, waiting up to 400 ms
        // with no persistent follow-up, and the addresses and TXT record then arrive in
        // serviceResolved.
        serviceEvent.getDNS().requestServiceInfo(serviceEvent.getType(), serviceEvent.getName(), false,
                400L);
    }

    @Override
    public void serviceRemoved(ServiceEvent serviceEvent) {

    }

    @Override
    public void serviceResolved(ServiceEvent serviceEvent) {
        ServiceInfo serviceInfo = serviceEvent.getInfo();
        // A service with no IPv4 address is ignored, and when it has several, only the first is
        // used.
        Inet4Address[] inet4Address = serviceEvent.getInfo().getInet4Addresses();
        if (inet4Address.length > 0) {
            String name = serviceInfo.getName();
            String ip = inet4Address[0].getHostAddress();
            Map<String, String> map = new HashMap();
            List<byte[]> segments = new ArrayList();
            // Any exception from here on drops this service without logging anything.
            try {
                byte[] bt = serviceInfo.getTextBytes();
                int start = 0;

                // TXT 记录以控制字符分隔成若干 key=value 段
                for (int i = 0; i < bt.length; ++i) {
                    // Any byte from 7 to 31 ends a segment, and consecutive separators give no
                    // empty segment. Bytes after the last separator form the final segment.
                    if (bt[i] >= 7 && bt[i] <= 31) {
                        // Example: for the bytes 0x08 'a' '=' '1' 0x08 0x08 'b' '=' '2', index 0
                        // adds nothing and index 4 adds "a=1". Index 5 adds nothing because start
                        // equals i, and the tail from index 6 adds "b=2".
                        if (start != i) {
                            segments.add(Arrays.copyOfRange(bt, start, i));
                        }

                        start = i + 1;
                    }
                }
                if (start < bt.length) {
                    segments.add(Arrays.copyOfRange(bt, start, bt.length));
                }

                for (byte[] segment : segments) {
                    // A segment must split into exactly two parts: "key=" leaves one part and
                    // "a=b=c" three, so both are skipped. Keys are lowercased, so "MAC" matches
                    // "mac", while values stay as they are.
                    String[] tmp = new String(segment).split("=");
                    if (tmp.length == 2) {
                        map.put(tmp[0].toLowerCase(), tmp[1]);
                    }
                }

                String mac = map.get("mac");
                // A missing or unparsable socket1_port, or an explicit 0, leaves port at 0, which
                // becomes 8686.
                int port = 0;
                try {
                    port = Integer.parseInt(map.get("socket1_port"));
                } catch (Exception e) {
                }

                if (port == 0) {
                    port = 8686;
                }
                // A missing MAC, the text "null", or any value containing "nu" becomes
                // "255255255255". Colons are then removed, so "AA:BB:CC:DD:EE:FF" becomes
                // "AABBCCDDEEFF".
                if (mac == null || TextUtils.equals("null", mac) || mac.contains("nu")) {
                    mac = "255255255255";
                }
                mac = mac.replace(":", "");
                getZigbeeMacBySocketConnect(ip, port, mac, name);
                Log.d(TAG, "find gateway: " + ip + "," + port + "," + mac + "," + name);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens a TCP connection to one resolved gateway, sends a single read request, and reports the
     * eight bytes that follow the first byte of the reply. An IP already in findIp is skipped
     * before any socket is built.
     */
    private void getZigbeeMacBySocketConnect(final String ip, final int port, final String gatewayMac, final String name) {
        if (findIp.contains(ip)) {
            return;
        }
        // A one-element array lets the anonymous delegate update the count, which allows at most
        // 20 reconnects per call.
        final int[] count = {0};
        //1 创建地址
        SocketClientAddress socketClientAddress = new SocketClientAddress();
        socketClientAddress.setRemoteIP(ip);//IP地址
        socketClientAddress.setRemotePortWithInteger(port);//对应端口号
        socketClientAddress.setConnectionTimeout(15 * 1000);
        final SocketClient socketClient = new SocketClient(socketClientAddress);
        socketClient.setCharsetName("UTF-8");
        //2 设置数据读取的包头包尾
        socketClient.getSocketPacketHelper().setReadStrategy(SocketPacketHelper.ReadStrategy.AutoReadByLength);
        //2.1 设置包头
        socketClient.getSocketPacketHelper().setReceivePacketLengthDataLength(1);
        // Under AutoReadByLength the library reads one length byte after the 0x2a header and then
        // the number of bytes this returns. A length byte of 0x0A gives 12, and the & 0xFF keeps
        // bytes above 127 positive, so 0xC8 gives 202.
        socketClient.getSocketPacketHelper().setReceivePacketDataLengthConvertor(new SocketPacketHelper.ReceivePacketDataLengthConvertor() {
            @Override
            public int obtainReceivePacketDataLength(SocketPacketHelper socketPacketHelper, byte[] bytes) {
                Log.d("SearchGateWay", BytesUtil.byteArrayToHexStr(bytes));
                return (bytes[0] & 0xFF) + 2;
            }
        });
        //2.2 设置数据帧头
        byte[] receiveHeaderData = new byte[]{(byte) 0x2a};
        socketClient.getSocketPacketHelper().setReceiveHeaderData(receiveHeaderData);
        //2.3 设置数据帧尾
        byte[] receiveTrailerData = new byte[]{(byte) 0x23};
        socketClient.getSocketPacketHelper().setReceiveTrailerData(receiveTrailerData);
        //3 socket 的回调函数
        socketClient.registerSocketClientDelegate(new SocketClientDelegate() {
            @Override
            public void onConnected(SocketClient client) {
                Log.d("SearchGateWay", "Socket已连接，开始发送数据");
                //当socket 连接成功的时候发送数据
                SocketParams socketParams = new SocketParams(TabEnum.READ, DstAddrFmtEnum.SELF);
                socketParams.setMac(gatewayMac + "0d00");//mac地址
                socketParams.setIndex("1392");
                socketParams.setSubIndex("00");
                Log.d("Param--", BytesUtil.bytes2HexString(socketParams.getValues(), socketParams.getValues().length));
                client.sendData(socketParams.getValues());//byte数组
            }

            @Override
            public void onDisconnected(SocketClient client) {
                Log.d("SearchGateWay", "SocketL连接断开2");
                // Once this IP has answered, a disconnect is final; otherwise the client
                // reconnects until 20 retries are used.
                if (findIp.contains(ip)) {
                    return;
                }
                if (count[0] < 20) {
                    client.connect();
                    count[0] += 1;
                }
            }

            @Override
            public void onResponse(SocketClient client, SocketResponsePacket responsePacket) {
                Log.d("SearchGateWay", "Socket收到数据");
                byte[] values = responsePacket.getData();
                // A reply needs at least nine bytes, and bytes 1 to 8 become the hex address. A
                // shorter reply is ignored and the connection stays open.
                if (values != null && values.length >= 9) {
                    byte[] zigbeeMacBytes = new byte[]{values[1], values[2], values[3], values[4], values[5], values[6], values[7], values[8]};
                    String zigbeeMac = BytesUtil.byteArrayToHexStr(zigbeeMacBytes);
                    // The IP is recorded before disconnect(), so the onDisconnected that follows
                    // finds it and does not reconnect.
                    findIp.add(ip);
                    if (scanGatewayCallback != null) {
                        // new Handler() binds to the Looper of the thread running onResponse, so
                        // the callback runs later on that thread's loop, not inline.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scanGatewayCallback.onResult(ip, gatewayMac, name, zigbeeMac);
                            }
                        });
                    }
                    client.disconnect();
                }
            }
        });
        socketClient.connect();
    }
}
