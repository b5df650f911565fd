/*
 * Glide data fetcher that downloads an image with OkHttp and hands it to Glide as a ByteBuffer.
 * When the URL carries isEncrypted=1, it first decrypts the bytes with EZOpenSDK, using a password
 * stored in SPUtil under the device serial and passed through AESUtils.decrypt. loadData keeps the
 * call and the response in fields, so Glide's later cancel and cleanup can abort the request or
 * close the response.
 */
package com.example.penn.gtjhome.util.glideutil;

import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.example.penn.gtjhome.net.RxTransformer;
import com.example.penn.gtjhome.net.Tls12SocketFactory;
import com.example.penn.gtjhome.net.TrustManager;
import com.example.penn.gtjhome.util.AESUtils;
import com.example.penn.gtjhome.util.sputil.SPUtil;
import com.videogo.openapi.EZOpenSDK;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.nio.ByteBuffer;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 萤石云监控图片获取
 */

public class EZBytesDataFetcher implements DataFetcher<ByteBuffer> {
    private Response response;
    private String url;
    private String deviceSerial;
    /**
     * Each fetcher builds its own OkHttpClient, set up with Tls12SocketFactory and the project's
     * TrustManager.
     */
    private OkHttpClient okHttpClient = new OkHttpClient.Builder().
            sslSocketFactory(
                    new Tls12SocketFactory(
                            new TrustManager()),
                    new TrustManager()
            ).build();
    private Call call;
    private EZOpenSDK ezOpenSDK;

    public EZBytesDataFetcher(String url, String deviceSerial) {
        this.url = url;
        this.deviceSerial = deviceSerial;
        ezOpenSDK = EZOpenSDK.getInstance();
    }

    @Override
    public void loadData(Priority priority, final DataCallback<? super ByteBuffer> callback) {
        Request request = new Request.Builder().url(url).get().build();
        call = okHttpClient.newCall(request);
        try {
            // execute blocks until the server answers, which relies on Glide calling loadData off
            // the main thread.
            response = call.execute();
            byte[] bytes = response.body().bytes();

            // The isEncrypted=1 text in the URL is the only signal for decryption, so plain images
            // never look up the stored password.
            if (bytes != null && url.contains("isEncrypted=1")) {
                //解密流程
                String pwd = AESUtils.decrypt(SPUtil.getString(deviceSerial));
                bytes = ezOpenSDK.decryptData(bytes, pwd);
            }

            // A null byte array is reported to Glide as a failure, not wrapped into a buffer.
            if (bytes != null) {
                callback.onDataReady(ByteBuffer.wrap(bytes));
            } else {
                callback.onLoadFailed(new Exception("数据为空"));
            }

        } catch (IOException e) {
            e.printStackTrace();
            callback.onLoadFailed(e);
        }
        // The response is closed once loading ends; cleanup may close it again later.
        if (response != null) {
            response.close();
        }
    }

    private void getAlarmDecryptImg(final byte[] bytes, final String deviceSerial, final String url, final ImageView iv2) {
        Observable.create(new ObservableOnSubscribe<byte[]>() {
            @Override
            public void subscribe(ObservableEmitter<byte[]> e) throws Exception {
                String pwd = AESUtils.decrypt(SPUtil.getString(deviceSerial));
                e.onNext(ezOpenSDK.decryptData(bytes, pwd));
                e.onComplete();
            }
        })
                .compose(RxTransformer.observeOnToMain())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] decryptData) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void cleanup() {
        if (response != null) {
            response.close();
        }
    }

    @Override
    public void cancel() {
        // call stays null if Glide cancels before loadData has run, so the guard skips a request
        // that was never started.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public Class<ByteBuffer> getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the bytes came from the network, which guides its disk-caching
        // choices.
        return DataSource.REMOTE;
    }
}
