/*
 * Turns curtain requests into MQTT publish events: each method fills a JSON parameter object,
 * addresses it to the device's topic and posts it on the RxBus rather than talking to a broker
 * itself. Every message carries source "server", a method word (get, set, cgd, upd or cnf) and a
 * four-digit random tag. The class is a lazily created singleton whose only field is that
 * instance, so calls from different threads share nothing but the bus.
 */
package com.example.penn.gtjhome.command.wifi.wificurtain;

import com.example.penn.gtjhome.bean.mqtt.MqttWifiCurtain;
import com.example.penn.gtjhome.rx.RxBus;
import com.example.penn.gtjhome.rx.rxevent.RxMqttEvent;
import com.google.gson.Gson;

import java.util.List;
import java.util.Random;

/**
 * @description 描述  Mqtt curtain--wifi
 */
public class WifiCurtainCommand {
    /**
     * Written once under the class lock; volatile makes the fully built object visible to threads
     * that skip the lock on the first null check.
     */
    private volatile static WifiCurtainCommand INSTANCE;

    public static WifiCurtainCommand getInstance() {
        if (INSTANCE == null) {
            synchronized (WifiCurtainCommand.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WifiCurtainCommand();
                }
            }
        }
        return INSTANCE;
    }

    private WifiCurtainCommand() {
    }

    /**
     * 发布指令请求窗帘状态
     */
    public void getWiFiCurtainState(String deviceSerial) {
        WifiCurtainBaseParam wifiCurtainBaseParam = new WifiCurtainBaseParam();
        wifiCurtainBaseParam.setSource("server");
        // nextInt(9000) gives 0 to 8999, so adding 1000 yields 1000 to 9999, always four digits;
        // the same value can come up again on a later call.
        wifiCurtainBaseParam.setRandom(String.valueOf(new Random().nextInt(9000) + 1000));
        wifiCurtainBaseParam.setMethod("get");
        RxMqttEvent rxMqttEvent = new RxMqttEvent();
        // The topic is the fixed prefix plus the serial as given, e.g. serial AB12 gives
        // server/cmotor/_AB12; a null serial puts the text null into the topic.
        rxMqttEvent.setTopic("server/cmotor/_" + deviceSerial);
        // Gson writes the object's fields as JSON, and getBytes() with no charset argument encodes
        // that text in the platform default charset.
        rxMqttEvent.setPayload(new Gson().toJson(wifiCurtainBaseParam).getBytes());
        rxMqttEvent.setAction(RxMqttEvent.ACTION.PUBLISH);
        // Only posts the event; any publish, delivery or reply happens in whatever handles
        // RxMqttEvent on the bus, and this method does not wait for it.
        RxBus.getRxBus().post(rxMqttEvent);
    }

    /**
     * 发布指令设置窗帘百分比
     */
    public void setWiFiCurtainPercent(String deviceSerial, int percent) {
        WifiCurtainControlParam wifiCurtainBaseParam = new WifiCurtainControlParam();
        wifiCurtainBaseParam.setSource("server");
        wifiCurtainBaseParam.setRandom(String.valueOf(new Random().nextInt(9000) + 1000));
        wifiCurtainBaseParam.setMethod("set");
        wifiCurtainBaseParam.setDeviceType(2);//模式2--百分比
        // percent is sent exactly as given, with no range check.
        wifiCurtainBaseParam.setDeviceState(percent);
        RxMqttEvent rxMqttEvent = new RxMqttEvent();
        rxMqttEvent.setTopic("server/cmotor/_" + deviceSerial);
        rxMqttEvent.setPayload(new Gson().toJson(wifiCurtainBaseParam).getBytes());
        rxMqttEvent.setAction(RxMqttEvent.ACTION.PUBLISH);
        RxBus.getRxBus().post(rxMqttEvent);
    }

    /**
     * 发布指令设置窗帘开关状态
     */
    public void setWiFiCurtainSwitch(String deviceSerial, int state) {
        WifiCurtainControlParam wifiCurtainBaseParam = new WifiCurtainControlParam();
        wifiCurtainBaseParam.setSource("server");
        wifiCurtainBaseParam.setRandom(String.valueOf(new Random().nextInt(9000) + 1000));
        wifiCurtainBaseParam.setMethod("set");
        wifiCurtainBaseParam.setDeviceType(1);//模式:1 开关
        // state is sent unchanged; this method does not define which numbers mean open or closed.
        wifiCurtainBaseParam.setDeviceState(state);
        RxMqttEvent rxMqttEvent = new RxMqttEvent();
        rxMqttEvent.setTopic("server/cmotor/_" + deviceSerial);
        rxMqttEvent.setPayload(new Gson().toJson(wifiCurtainBaseParam).getBytes());
        rxMqttEvent.setAction(RxMqttEvent.ACTION.PUBLISH);
        RxBus.getRxBus().post(rxMqttEvent);
    }

    /**
     * 发布指令设置窗帘反向动作
     */
    public void setWiFiCurtainReversing(String deviceSerial) {
        WifiCurtainControlParam wifiCurtainBaseParam = new WifiCurtainControlParam();
        wifiCurtainBaseParam.setSource("server");
        wifiCurtainBaseParam.setRandom(String.valueOf(new Random().nextInt(9000) + 1000));
        // Unlike the set methods, neither deviceType nor deviceState is filled in, so the payload
        // holds the common fields plus whatever the object's unset fields serialize to.
        wifiCurtainBaseParam.setMethod("cgd");
        RxMqttEvent rxMqttEvent = new RxMqttEvent();
        rxMqttEvent.setTopic("server/cmotor/_" + deviceSerial);
        rxMqttEvent.setPayload(new Gson().toJson(wifiCurtainBaseParam).getBytes());
        rxMqttEvent.setAction(RxMqttEvent.ACTION.PUBLISH);
        RxBus.getRxBus().post(rxMqttEvent);
    }

    /**
     * 发布指令设置窗帘固件更新
     *
     * @return 本次指令的随机码
     */
    public String setWiFiCurtainUpdate(String deviceSerial) {
        WifiCurtainBaseParam wifiCurtainBaseParam = new WifiCurtainBaseParam();
        wifiCurtainBaseParam.setSource("server");
        // Held in a local so the value placed in the payload is the same one returned to the
        // caller.
        String random = String.valueOf(new Random().nextInt(9000) + 1000);
        wifiCurtainBaseParam.setRandom(random);
        wifiCurtainBaseParam.setMethod("upd");
        RxMqttEvent rxMqttEvent = new RxMqttEvent();
        rxMqttEvent.setTopic("server/cmotor/_" + deviceSerial);
        rxMqttEvent.setPayload(new Gson().toJson(wifiCurtainBaseParam).getBytes());
        rxMqttEvent.setAction(RxMqttEvent.ACTION.PUBLISH);
        RxBus.getRxBus().post(rxMqttEvent);
        return random;
    }

    /**
     * 发布指令设置窗帘自动时间
     */
    public void setWiFiCurtainTimer(String deviceSerial, List<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean> timerArray) {
        // Uses the same envelope and topic as the other methods, with method cnf and the caller's
        // timer list added to the payload.
        WifiCurtainTimerParam wiFiCurtainTimerParam = new WifiCurtainTimerParam();
        wiFiCurtainTimerParam.setSource("server");
        wiFiCurtainTimerParam.setRandom(String.valueOf(new Random().nextInt(9000) + 1000));
        wiFiCurtainTimerParam.setMethod("cnf");
        wiFiCurtainTimerParam.setTimerArray(timerArray);
        RxMqttEvent rxMqttEvent = new RxMqttEvent();
        rxMqttEvent.setTopic("server/cmotor/_" + deviceSerial);
        rxMqttEvent.setPayload(new Gson().toJson(wiFiCurtainTimerParam).getBytes());
        rxMqttEvent.setAction(RxMqttEvent.ACTION.PUBLISH);
        RxBus.getRxBus().post(rxMqttEvent);
    }
}
