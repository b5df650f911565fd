/*
 * Retrofit calls to the gateway. Every method takes the complete request address through @Url, so
 * the same interface can target different devices.
 */
package com.example.penn.gtjhome.net.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GatewayApiService {
    @GET
    Observable<JsonObject> getWifiList(@Url String url);

    @FormUrlEncoded
    @POST
    Observable<Integer> setWifi(@Url String url, @Field("ssid") String ssid, @Field("password") String pwd);

    @GET
    Observable<String> getConnectInfo(@Url String url);

    @GET
    Observable<String> getWifiConnect(@Url String url);
}
