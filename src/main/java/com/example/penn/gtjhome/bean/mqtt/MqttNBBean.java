package com.example.penn.gtjhome.bean.mqtt;

import com.google.gson.JsonObject;

/**
 * NB device report on the "<homeId>_nb" topic. actions is kept as a JSON tree and stored as the
 * device's actions text: an electricity meter reads it as NBElectricityMeterAction, a door lock as
 * ActionBean, so no field of either may be dropped here.
 */
public class MqttNBBean {

    private String zigbeeMac;
    private JsonObject actions;

    public String getZigbeeMac() {
        return zigbeeMac;
    }

    public void setZigbeeMac(String zigbeeMac) {
        this.zigbeeMac = zigbeeMac;
    }

    public JsonObject getActions() {
        return actions;
    }

    public void setActions(JsonObject actions) {
        this.actions = actions;
    }
}
