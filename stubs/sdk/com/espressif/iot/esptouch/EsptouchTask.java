// Stand-in for the EspTouch library (com.espressif.iot.esptouch), which no registry serves: no
// SSID/password is broadcast. executeForResults answers at once with the stand-in device, if one
// is set, else with an empty list.
// Setting: the System property "esptouch.device" (or the static field DEVICE), "<bssid>" or
// "<bssid>/<ip>", e.g. "18fe34a1b2c3/127.0.0.1"; the ip defaults to 127.0.0.1.
package com.espressif.iot.esptouch;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask implements IEsptouchTask {

    public static String DEVICE = System.getProperty("esptouch.device");

    private final byte[] apSsid;
    private final byte[] apBssid;
    private final byte[] apPassword;
    private IEsptouchListener listener;
    private volatile boolean cancelled;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, byte[] reservedData, Context context) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
    }

    @Override
    public void setEsptouchListener(IEsptouchListener listener) {
        this.listener = listener;
    }

    @Override
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        List<IEsptouchResult> results = new ArrayList<>();
        String device = DEVICE;
        // With no device set, this gives an empty list, where EspTouch gives a list of one result
        // whose isSuc() is false.
        if (cancelled || device == null || device.isEmpty()) {
            return results;
        }
        String[] parts = device.split("/");
        String ip = parts.length > 1 ? parts[1] : "127.0.0.1";
        try {
            results.add(new Result(parts[0], InetAddress.getByName(ip)));
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("esptouch.device: " + device, e);
        }
        if (listener != null) {
            for (IEsptouchResult result : results) {
                listener.onEsptouchResultAdded(result);
            }
        }
        return results;
    }

    @Override
    public void interrupt() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    private static class Result implements IEsptouchResult {

        private final String bssid;
        private final InetAddress inetAddress;

        Result(String bssid, InetAddress inetAddress) {
            this.bssid = bssid;
            this.inetAddress = inetAddress;
        }

        @Override
        public boolean isSuc() {
            return true;
        }

        @Override
        public String getBssid() {
            return bssid;
        }

        @Override
        public InetAddress getInetAddress() {
            return inetAddress;
        }

        @Override
        public String toString() {
            return "bssid=" + bssid + ", address=" + inetAddress.getHostAddress();
        }
    }
}
