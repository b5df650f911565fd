package com.example.penn.gtjhome.rx.rxevent;

/**
 * Posted by NetWorkReceiver when the connectivity changes: whether there is a network at all,
 * and whether it is Wi-Fi.
 */
public class RxNetChangeEvent {

    private boolean isNet;
    private boolean isWiFi;

    public RxNetChangeEvent(boolean isNet, boolean isWiFi) {
        this.isNet = isNet;
        this.isWiFi = isWiFi;
    }

    public boolean isNet() {
        return isNet;
    }

    public boolean isWiFi() {
        return isWiFi;
    }
}
