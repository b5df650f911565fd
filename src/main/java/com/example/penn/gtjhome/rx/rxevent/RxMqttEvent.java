package com.example.penn.gtjhome.rx.rxevent;

/**
 * A command for MyMqttService: subscribe to or drop a topic, drop all, reconnect, or publish a
 * payload (qos 2) to a topic.
 */
public class RxMqttEvent {

    public enum ACTION {
        SUBSCRIBE,//订阅主题
        CLEAR,//取消订阅单个主题
        CLEAR_AND_SUBSCRIBE,//取消所有订阅，订阅新主题
        CLEAR_ALL,//取消所有订阅
        RESUBSCRIBE,//重新连接
        PUBLISH//发布消息
    }

    private ACTION action;
    private String topic;
    private byte[] payload;

    public RxMqttEvent() {
    }

    public RxMqttEvent(ACTION action) {
        this.action = action;
    }

    public RxMqttEvent(ACTION action, String topic) {
        this.action = action;
        this.topic = topic;
    }

    public RxMqttEvent(ACTION action, String topic, byte[] payload) {
        this.action = action;
        this.topic = topic;
        this.payload = payload;
    }

    public ACTION getAction() {
        return action;
    }

    public void setAction(ACTION action) {
        this.action = action;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }
}
