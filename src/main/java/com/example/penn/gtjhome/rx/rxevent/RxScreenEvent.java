package com.example.penn.gtjhome.rx.rxevent;

/**
 * Posted by ScreenBroadcastReceiver: type 1 the screen went off, type 2 it came on again.
 */
public class RxScreenEvent {

    public static final int SCREEN_OFF = 1;
    public static final int SCREEN_ON = 2;

    private int type;

    public RxScreenEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
