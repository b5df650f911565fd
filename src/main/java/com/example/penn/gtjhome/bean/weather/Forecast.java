/*
 * Holds the weather answer's days as a list that Simple XML fills from the forecast element.
 */
package com.example.penn.gtjhome.bean.weather;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The forecast element: one weather element per day, today first.
 */
@Root(name = "forecast", strict = false)
public class Forecast {

    /**
     * inline = true reads the weather elements straight under forecast, with no wrapping list
     * element; if there are none, the list stays null.
     */
    @ElementList(inline = true, entry = "weather", required = false)
    private List<Weather> weatherList;

    public List<Weather> getWeatherList() {
        return weatherList;
    }

    public void setWeatherList(List<Weather> weatherList) {
        this.weatherList = weatherList;
    }
}
