package com.example.penn.gtjhome.rx.rxevent;

/**
 * Posted by MqttCallbackBus while a ZigBee device joins: FIRST carries the gateway's "_60" push,
 * SECOND the device's "_param" push. data is the MQTT payload as text.
 */
public class RxAddDeviceEvent {

    public enum Step {
        FIRST,
        SECOND
    }

    private Step step;
    private String data;

    public RxAddDeviceEvent(Step step, String data) {
        this.step = step;
        this.data = data;
    }

    public Step getStep() {
        return step;
    }

    public String getData() {
        return data;
    }
}
