package com.example.penn.gtjhome.bean;

/**
 * Body type of ApiService.getWeather and BroadLinkApiService.getWeather, which nothing calls:
 * the home screen reads the weather through WeatherApiService into WeatherNewBean. No field of
 * this answer is read anywhere, so none is declared.
 */
public class WeatherBean {
}
