package com.example.penn.gtjhome.bean.weather;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Daytime part of a forecast day: the weather text (e.g. 晴) and the wind direction.
 */
@Root(name = "day", strict = false)
public class Day {

    @Element(name = "type", required = false)
    private String type;

    @Element(name = "fengxiang", required = false)
    private String fengxiang;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFengxiang() {
        return fengxiang;
    }

    public void setFengxiang(String fengxiang) {
        this.fengxiang = fengxiang;
    }
}
