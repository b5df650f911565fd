/*
 * Retrofit call that fetches weather from a full address given per call and returns it as
 * WeatherNewBean.
 */
package com.example.penn.gtjhome.net.api;

import com.example.penn.gtjhome.bean.weather.WeatherNewBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WeatherApiService {
    @GET
    Observable<WeatherNewBean> getRespWeather(@Url String url);
}
