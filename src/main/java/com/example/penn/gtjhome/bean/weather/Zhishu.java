/*
 * Maps one zhishu element of the weather answer into three strings that Simple XML fills and the
 * getters return unchanged.
 */
package com.example.penn.gtjhome.bean.weather;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One living index of the weather answer (e.g. 晨练指数) with its value and advice.
 */
@Root(name = "zhishu", strict = false)
public class Zhishu {

    /**
     * strict = false on the class skips unknown child elements, and required = false leaves any of
     * these three fields null when its element is absent.
     */
    @Element(name = "name", required = false)
    private String name;

    @Element(name = "value", required = false)
    private String value;

    @Element(name = "detail", required = false)
    private String detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
