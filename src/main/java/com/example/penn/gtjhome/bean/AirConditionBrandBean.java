package com.example.penn.gtjhome.bean;

import java.io.Serializable;

/**
 * One air-conditioner brand for the infrared code library. code is a comma-separated list of
 * single code numbers or inclusive "a-b" ranges, for example "3,7-9". It is Serializable because
 * the brand screen hands it on to AddAirConditionActivity under the "bean" extra.
 */
public class AirConditionBrandBean implements Serializable {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
