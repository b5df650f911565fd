package com.example.penn.gtjhome.bean.weather;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One day of the forecast. Only the daytime part is read.
 */
@Root(name = "weather", strict = false)
public class Weather {

    @Element(name = "day", required = false)
    private Day day;

    public Day getDay() {
        return day;
    }

    public void setDay(Day day) {
        this.day = day;
    }
}
