package com.example.penn.gtjhome.net;

import android.util.Log;

import io.reactivex.functions.Consumer;

/**
 * The error half of a request subscription: logs the failure (network, HTTP or parsing error)
 * and hands it to the caller's consumer unchanged.
 */
public class ErrorConsumer implements Consumer<Throwable> {

    private static final String TAG = "--Http--";

    private Consumer<Throwable> consumer;

    public ErrorConsumer(Consumer<Throwable> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Log.e(TAG, "请求出错：" + throwable.getMessage(), throwable);
        consumer.accept(throwable);
    }
}
