/*
 * Plain message record with a gateway mac, a device mac, a text message and a returnTime value. No
 * parsing or checks are done here.
 */
package com.example.penn.gtjhome.bean.mqtt;

public class Mqtt60Bean {

    private String gateway_mac;
    private String device_mac;
    private String message;
    /**
     * Held as a long. MqttOffNetBean keeps a field with the same name as an int, so moving a value
     * across needs a narrowing cast that can wrap large numbers.
     */
    private long returnTime;

    public long getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(long returnTime) {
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
