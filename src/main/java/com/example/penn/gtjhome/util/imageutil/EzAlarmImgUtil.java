/*
 * Starts an asynchronous HTTP GET with a new OkHttpClient; OkHttp later calls the given Callback
 * on its own background thread.
 */
package com.example.penn.gtjhome.util.imageutil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class EzAlarmImgUtil {

    public static void loadImg(String url, Callback callback){
        OkHttpClient client=new OkHttpClient();
        final Request request = new Request.Builder().url(url).get().build();
        Call call=client.newCall(request);
        call.enqueue(callback);
    }
}
