// Stand-in for the EspTouch library (com.espressif.iot.esptouch), which no registry serves: one
// device that answered the configuration.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {

    boolean isSuc();

    String getBssid();

    InetAddress getInetAddress();
}
