// Stand-in for the EspTouch library (com.espressif.iot.esptouch), which no registry serves: the
// string-to-bytes helper the app calls.
package com.espressif.iot.esptouch.util;

import java.nio.charset.StandardCharsets;

public class ByteUtil {

    public static byte[] getBytesByString(String string) {
        return string.getBytes(StandardCharsets.UTF_8);
    }
}
