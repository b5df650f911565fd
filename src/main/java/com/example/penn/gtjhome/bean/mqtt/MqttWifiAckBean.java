package com.example.penn.gtjhome.bean.mqtt;

/**
 * Acknowledgement of a Wi-Fi curtain command. random repeats the command's random, ack is e.g.
 * "versionsame", "versionupdate", "updatesuccess" or "updatefail" for a firmware update.
 */
public class MqttWifiAckBean {

    private String random;
    private String ack;

    public String getRandom() {
        return random;
    }

    public void setRandom(String random) {
        this.random = random;
    }

    public String getAck() {
        return ack;
    }

    public void setAck(String ack) {
        this.ack = ack;
    }
}
