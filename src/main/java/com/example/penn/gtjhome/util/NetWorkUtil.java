/*
 * Answers connectivity questions through ConnectivityManager and WifiManager, each taken from the
 * application context of the Context passed in. The connectivity checks look only at the active
 * network. The WiFi queries read the current connection info, and the IP integer is split into
 * four bytes, lowest first, both for the dotted text and for the InetAddress form.
 */
package com.example.penn.gtjhome.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.example.penn.gtjhome.JZHomeApplication;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 网络工具
 *
 * Methods without a Context use the application's own.
 */
public class NetWorkUtil {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        // A null active network means there is no connection at all, so it counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 当前网络是否是WiFi
     */
    public static boolean isWifi(Context context) {
        NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前连接的WiFi名称（去掉引号），未连接时为空字符串
     */
    public static String getConnectedWiFiName(Context context) {
        WifiInfo wifiInfo = getWifiManager(context).getConnectionInfo();
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            return "";
        }
        // The system can report the SSID wrapped in double quotes, so every quote is removed:
        // "\"Home\"" becomes "Home".
        return wifiInfo.getSSID().replace("\"", "");
    }

    /**
     * 本机在WiFi中的IP地址，如 "192.168.8.100"
     */
    public static String getWiFiIpAddress() {
        int ip = getWifiManager(JZHomeApplication.getInstance()).getConnectionInfo().getIpAddress();
        // WifiInfo gives the address low byte first.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * 当前WiFi的频段："5G" 或 "2.4G"
     */
    public static String getWiFiFrequency() {
        int frequency = getWifiManager(JZHomeApplication.getInstance()).getConnectionInfo().getFrequency();
        // The frequency is in MHz. 5180 lies between 4900 and 5900 and gives "5G"; any value
        // outside that range, such as 2437, gives "2.4G".
        return frequency > 4900 && frequency < 5900 ? "5G" : "2.4G";
    }

    /**
     * 本机在WiFi中的地址，取不到时为null
     */
    public static InetAddress getLocalIpAddress(Context context) {
        int ip = getWifiManager(context).getConnectionInfo().getIpAddress();
        // The bytes go in the same low-byte-first order as in getWiFiIpAddress: 0x6408A8C0 gives
        // {0xC0, 0xA8, 0x08, 0x64}, which is 192.168.8.100.
        byte[] address = new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24)};
        try {
            return InetAddress.getByAddress(address);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
