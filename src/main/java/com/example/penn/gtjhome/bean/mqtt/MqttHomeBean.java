/*
 * Links a gateway id and a home id and stores a defend status as text.
 */
package com.example.penn.gtjhome.bean.mqtt;

public class MqttHomeBean {


    private long gatewayId;
    private long homeId;
    /**
     * Free text, and null until set. Nothing here limits it to known states.
     */
    private String defendStatus;

    public long getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(long gatewayId) {
        this.gatewayId = gatewayId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getDefendStatus() {
        return defendStatus;
    }

    public void setDefendStatus(String defendStatus) {
        this.defendStatus = defendStatus;
    }
}
