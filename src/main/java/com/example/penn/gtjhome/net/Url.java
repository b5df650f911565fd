/*
 * Request addresses for two weather services; a city name is appended to the second.
 */
package com.example.penn.gtjhome.net;

public class Url {
    public static final String WEATHER_URL = "https://api.thinkpage.cn/v3/weather/now.json?key=YOUR_API_KEY&location=ip&language=zh-Hans&unit=c";
    public static final String NEW_WEATHER_URL = "http://wthrcdn.etouch.cn/WeatherApi?city=";

}
