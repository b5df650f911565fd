package com.example.penn.gtjhome.rx.rxevent;

/**
 * Posted by HomeFragment when the current home changes; the device and scene lists reload for it.
 */
public class RxChangeHomeEvent {

    private long homeId;

    public RxChangeHomeEvent(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
