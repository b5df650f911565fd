// Stand-in for the user's ZigBee gateway on the LAN: a TCP server on 127.0.0.1 speaking the
// frame format of the app's socket/SocketParams (0x2A, length, tab .. data, checksum = sum of
// tab .. data mod 256, 0x23). It holds the remote connection settings of object 13C4 (remote
// port, local port, remote address) and answers what SetGatewayHandle sends (JzCmdUtil):
// - read 13C4 (tab 01, self, mac, 13C4, FF, selection): reply 01, mac, 13C4, FF, length,
//   selection, remote port (2), local port (2), address (24 bytes ASCII, padded with 00);
// - write 13C4 (tab 02, self, mac, 13C4, FF, length, selection, ports, address): stores them and
//   replies 02, mac, 13C4, FF, 04, 00000000 (no sub-index failed);
// - reset (tab 02, self, mac, 03E9, 00, 01, 01): counted, not answered (the gateway restarts);
// - read 1392, the coordinator's MAC (tab 01, self, any address: the app asks before it knows the
//   MAC, addressing the Wi-Fi MAC): reply 01, mac, 1392, 00, 08, mac.
// Frames with a wrong checksum, or (except 1392) for another MAC, are dropped. On start the
// gateway reports its MAC to the cloud stand-in, as a real gateway connects to its cloud. Once on
// the Wi-Fi, announce(wifiMac) makes it discoverable as the app's SearchGateway looks for it: an
// mDNS service _easylink._tcp.local. registered with JmDNS bound to 127.0.0.1 (nothing leaves the
// loopback), TXT records mac=<Wi-Fi MAC>, socket1_port=<this server's port>, then the module's
// name.
package stubs.gateway;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import stubs.cloud.CloudServer;
import stubs.cloud.GatewayRoutes;

public class LanGateway {

    public final String zigbeeMac;
    private ServerSocket server;
    private int remotePort;
    private int localPort;
    private String remoteAddress = "";
    private int resets;
    private final List<String> frames = new ArrayList<>();
    private JmDNS mdns;

    public LanGateway(String zigbeeMac) {
        this.zigbeeMac = zigbeeMac.toUpperCase();
    }

    /** Listens on 127.0.0.1 and reports to the cloud; returns the port. */
    public int start(CloudServer cloud) throws IOException {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread serve = new Thread(() -> serve(socket), "lan-gateway-conn");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "lan-gateway");
        accept.setDaemon(true);
        accept.start();
        GatewayRoutes.reported(cloud, zigbeeMac);
        return server.getLocalPort();
    }

    /** Announces the gateway on the LAN (mDNS on 127.0.0.1), as it does once it has joined the Wi-Fi. */
    public void announce(String wifiMac) throws IOException {
        mdns = JmDNS.create(InetAddress.getByName("127.0.0.1"), "gateway-" + zigbeeMac);
        Map<String, String> txt = new LinkedHashMap<>();
        txt.put("mac", wifiMac);
        txt.put("socket1_port", String.valueOf(server.getLocalPort()));
        txt.put("Model", "EMW3165");
        mdns.registerService(ServiceInfo.create("_easylink._tcp.local.", "EMW3165#" + zigbeeMac.substring(10),
                server.getLocalPort(), 0, 0, txt));
    }

    public void stop() throws IOException {
        server.close();
        if (mdns != null) {
            mdns.close();
        }
    }

    public synchronized String remoteAddress() {
        return remoteAddress;
    }

    public synchronized int remotePort() {
        return remotePort;
    }

    public synchronized int localPort() {
        return localPort;
    }

    public synchronized int resets() {
        return resets;
    }

    /** Every frame received, as hex text (header to trailer). */
    public synchronized List<String> frames() {
        return new ArrayList<>(frames);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] body = readFrame(in);
                if (body == null) {
                    continue;
                }
                byte[] reply = answer(body);
                if (reply != null) {
                    out.write(frame(reply));
                    out.flush();
                }
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    /** The bytes from tab to data of the next frame with a good checksum, or null. */
    private byte[] readFrame(InputStream in) throws IOException {
        int b;
        do {
            b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
        } while (b != 0x2A);
        int length = read(in);
        byte[] body = new byte[length];
        for (int i = 0; i < length; i++) {
            body[i] = (byte) read(in);
        }
        int check = read(in);
        int trailer = read(in);
        synchronized (this) {
            frames.add(hex(frame(body)));
        }
        if (trailer != 0x23 || check != checksum(body)) {
            return null;
        }
        return body;
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    /** Sum of the bytes mod 256, as SocketParams computes it. */
    public static int checksum(byte[] body) {
        int sum = 0;
        for (byte b : body) {
            sum += b & 0xFF;
        }
        return sum & 0xFF;
    }

    /** 0x2A, length, body, checksum, 0x23. */
    public static byte[] frame(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x2A);
        out.write(body.length);
        out.write(body, 0, body.length);
        out.write(checksum(body));
        out.write(0x23);
        return out.toByteArray();
    }

    private synchronized byte[] answer(byte[] body) {
        String text = hex(body);
        // tab(1) dstAddrFmt(1) mac(8) index(2) subIndex(1) ...
        if (text.length() >= 26 && text.startsWith("0100") && text.substring(20, 24).equals("1392")) {
            return unhex("01" + zigbeeMac + "139200" + "08" + zigbeeMac);
        }
        if (text.length() < 26 || !text.substring(2, 4).equals("00") || !text.substring(4, 20).equals(zigbeeMac)) {
            return null;
        }
        String tab = text.substring(0, 2);
        String index = text.substring(20, 24);
        if (tab.equals("01") && index.equals("13C4")) {
            String selection = text.substring(28, 36);
            String address = hex(remoteAddress.getBytes(StandardCharsets.US_ASCII));
            StringBuilder padded = new StringBuilder(address);
            while (padded.length() < 48) {
                padded.append("00");
            }
            String data = selection + String.format("%04X%04X", remotePort, localPort) + padded;
            return unhex("01" + zigbeeMac + "13C4FF" + String.format("%02X", data.length() / 2) + data);
        }
        if (tab.equals("02") && index.equals("13C4")) {
            String data = text.substring(28);
            remotePort = Integer.parseInt(data.substring(8, 12), 16);
            localPort = Integer.parseInt(data.substring(12, 16), 16);
            remoteAddress = new String(unhex(data.substring(16)), StandardCharsets.US_ASCII).replace("\0", "");
            return unhex("02" + zigbeeMac + "13C4FF0400000000");
        }
        if (tab.equals("02") && index.equals("03E9")) {
            resets++;
        }
        return null;
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] unhex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
