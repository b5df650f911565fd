package com.example.penn.gtjhome.net;

import com.example.penn.gtjhome.net.api.ApiService;
import com.example.penn.gtjhome.net.api.GatewayApiService;
import com.example.penn.gtjhome.net.api.WeatherApiService;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Builds the Retrofit services once and hands them out.
 * <p>
 * The app's cloud has no host in the code, only relative paths ("smarthome-api/…"); its base URL
 * comes from the system property {@value #API_URL_KEY}, by default {@value #DEFAULT_API_URL}.
 * Requests to the fixed hosts the code names in full (@Url) go where their setting says, if it is
 * set: the gateway's hotspot (192.168.8.1:8088), the weather host and the EZVIZ open platform.
 */
public class RetrofitClient {

    public static final String API_URL_KEY = "gtjhome.api.url";
    public static final String DEFAULT_API_URL = "http://127.0.0.1:8080/";

    /**
     * {setting, fixed address the code uses}. A request whose URL starts with the address is sent
     * to the setting's value instead, when the setting is given.
     */
    private static final String[][] FIXED_HOSTS = {
            {"gtjhome.gateway.url", "http://192.168.8.1:8088/"},
            {"gtjhome.weather.url", "http://wthrcdn.etouch.cn/"},
            {"gtjhome.ezviz.url", "https://open.ys7.com/"},
    };

    private static ApiService apiService;
    private static GatewayApiService gatewayApiService;
    private static WeatherApiService weatherApiService;
    private static OkHttpClient okHttpClient;

    private RetrofitClient() {
    }

    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(getOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Every call passes its full address (@Url), so the base URL only has to be valid.
     */
    public static synchronized GatewayApiService getGatewayApiService() {
        if (gatewayApiService == null) {
            gatewayApiService = new Retrofit.Builder()
                    .baseUrl(FIXED_HOSTS[0][1])
                    .client(getOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(GatewayApiService.class);
        }
        return gatewayApiService;
    }

    /**
     * The weather host answers in XML (WeatherNewBean). Every call passes its full address.
     */
    public static synchronized WeatherApiService getWeatherApiService() {
        if (weatherApiService == null) {
            weatherApiService = new Retrofit.Builder()
                    .baseUrl(FIXED_HOSTS[1][1])
                    .client(getOkHttpClient())
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(WeatherApiService.class);
        }
        return weatherApiService;
    }

    private static String getBaseUrl() {
        String url = System.getProperty(API_URL_KEY, DEFAULT_API_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    private static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new FixedHostInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    private static class FixedHostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String url = request.url().toString();
            for (String[] fixedHost : FIXED_HOSTS) {
                String target = System.getProperty(fixedHost[0]);
                if (target != null && url.startsWith(fixedHost[1])) {
                    if (!target.endsWith("/")) {
                        target = target + "/";
                    }
                    request = request.newBuilder()
                            .url(target + url.substring(fixedHost[1].length()))
                            .build();
                    break;
                }
            }
            return chain.proceed(request);
        }
    }
}
