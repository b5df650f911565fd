// Stand-in for the EspTouch library (com.espressif.iot.esptouch), which no registry serves: the
// BSSID parser the app calls ("aa:bb:cc:dd:ee:ff" to 6 bytes).
package com.espressif.iot.esptouch.util;

public class EspNetUtil {

    public static byte[] parseBssid2bytes(String bssid) {
        String[] parts = bssid.split(":");
        byte[] result = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return result;
    }
}
