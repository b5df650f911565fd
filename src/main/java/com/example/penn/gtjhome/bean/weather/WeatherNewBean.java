package com.example.penn.gtjhome.bean.weather;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The XML answer of http://wthrcdn.etouch.cn/WeatherApi?city=..., root element resp. A city the
 * service does not know gives a resp holding only an error element, so every element is
 * optional and an empty error means the data is usable.
 */
@Root(name = "resp", strict = false)
public class WeatherNewBean {

    @Element(name = "city", required = false)
    private String city;

    /**
     * Current temperature in ℃.
     */
    @Element(name = "wendu", required = false)
    private int wendu;

    @Element(name = "forecast", required = false)
    private Forecast forecast;

    @Element(name = "zhishus", required = false)
    private Zhishus zhishus;

    @Element(name = "error", required = false)
    private String error;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getWendu() {
        return wendu;
    }

    public void setWendu(int wendu) {
        this.wendu = wendu;
    }

    public Forecast getForecast() {
        return forecast;
    }

    public void setForecast(Forecast forecast) {
        this.forecast = forecast;
    }

    public Zhishus getZhishus() {
        return zhishus;
    }

    public void setZhishus(Zhishus zhishus) {
        this.zhishus = zhishus;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
