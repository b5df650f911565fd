/*
 * Plain message record with gateway and device macs, an lwbz flag, a text message and a returnTime
 * value. It does no checking.
 */
package com.example.penn.gtjhome.bean.mqtt;

public class MqttOffNetBean {

    private String gateway_mac;
    private String device_mac;
    /**
     * Int defaulting to 0 when unset, so 0 cannot be told apart from an absent value.
     */
    private int lwbz;
    private String message;
    /**
     * Int here but long in Mqtt60Bean. Times past the int range cannot be stored without overflow.
     */
    private int returnTime;

    public int getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(int returnTime) {
        this.returnTime = returnTime;
    }

    public String getGateway_mac() {
        return gateway_mac;
    }

    public void setGateway_mac(String gateway_mac) {
        this.gateway_mac = gateway_mac;
    }

    public String getDevice_mac() {
        return device_mac;
    }

    public void setDevice_mac(String device_mac) {
        this.device_mac = device_mac;
    }

    public int getLwbz() {
        return lwbz;
    }

    public void setLwbz(int lwbz) {
        this.lwbz = lwbz;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
