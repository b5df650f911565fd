package com.example.penn.gtjhome.rx.rxevent;

/**
 * Posted by MqttCallbackBus for a background-music device. type 1: content is the device's music
 * room id; type 2: content is a reply frame (hex) from the "_Fhwise" topic.
 */
public class RxMusicEvent {

    private String zigBeeMac;
    private String content;
    private int type;

    public RxMusicEvent(String zigBeeMac, String content, int type) {
        this.zigBeeMac = zigBeeMac;
        this.content = content;
        this.type = type;
    }

    public String getZigBeeMac() {
        return zigBeeMac;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
