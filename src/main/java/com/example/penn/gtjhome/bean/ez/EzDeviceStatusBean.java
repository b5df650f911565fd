package com.example.penn.gtjhome.bean.ez;

/**
 * Status of an EZVIZ device. alarmSoundMode: 0 提示音, 1 告警音, 2 静音.
 */
public class EzDeviceStatusBean {

    private int alarmSoundMode;

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }
}
