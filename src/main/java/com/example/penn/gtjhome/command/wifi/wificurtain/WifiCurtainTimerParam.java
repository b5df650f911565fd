package com.example.penn.gtjhome.command.wifi.wificurtain;

import com.example.penn.gtjhome.bean.mqtt.MqttWifiCurtain;

import java.util.List;

/**
 * The "cnf" command, which replaces all timers of the curtain with timerArray.
 */
public class WifiCurtainTimerParam extends WifiCurtainBaseParam {

    private List<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean> timerArray;

    public List<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean> getTimerArray() {
        return timerArray;
    }

    public void setTimerArray(List<MqttWifiCurtain.Timer.TimerBean.TimerArrayBean> timerArray) {
        this.timerArray = timerArray;
    }
}
