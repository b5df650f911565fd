/*
 * Uploads local files to an Alibaba Cloud OSS bucket and reports the resulting public URL. A
 * lazily created singleton holds the client, and initOSSClient must run before beginupload because
 * the oss field is only assigned there. The client gets short-lived credentials from the app's API
 * through a federation credential provider. beginupload then sends an asynchronous put request,
 * passes progress to the shared progressCallback field and passes completion to the CallBack given
 * for that call.
 */
package com.example.penn.gtjhome.net.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.penn.gtjhome.JZHomeApplication;
import com.example.penn.gtjhome.net.RetrofitClient;
import com.example.penn.gtjhome.net.api.ApiService;
import com.example.penn.gtjhome.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Response;

/**
 *
 * oss上传功能
 */

public class OssService {

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully constructed instance
     * from other threads.
     */
    private static volatile OssService instance;
    public static final String BUCKETNAME = "example-bucket";
    /**
     * Both URLs can be overridden with JVM system properties; the second argument is used when the
     * property is absent.
     */
    public static final String ENDPOINT = System.getProperty("gtjhome.oss.url", "https://oss-cn-hangzhou.aliyuncs.com");
    public static final String PUBLIC_URL = System.getProperty("gtjhome.oss.public.url", "https://example-bucket.oss.example/");
    private OSS oss;
    private Context context;
    private String endpoint;
    private String bucketName;


    /**
     * Checks for null once without locking as the fast path, then again inside the lock, so two
     * threads racing on first use create only one instance.
     */
    public static OssService getInstance() {
        if (instance == null) {
            synchronized (OssService.class) {
                if (instance == null) {
                    instance = new OssService(JZHomeApplication.getInstance(), ENDPOINT, BUCKETNAME);
                }
            }
        }
        return instance;
    }

    public OssService(Context context, String endpoint, String bucketName) {
        this.context = context;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
    }

    public void init() {
    }

    /**
     * 初始化oss client,获取服务端token
     */
    public void initOSSClient(){
        // The SDK calls getFederationToken when it needs credentials. execute() blocks the calling
        // thread until the token response arrives, and the JSON body is mapped through OSSBean
        // into an OSSFederationToken. On IOException the trace is printed and null is returned.
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {

            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                ApiService apiService = RetrofitClient.getApiService();
                Response<String> response = null;
                try {
                    response = apiService.getOssToken().execute();
                    OSSBean bean = new Gson().fromJson(response.body(), OSSBean.class);
                    return new OSSFederationToken(bean.getAccessKeyId(), bean.getAccessKeySecret(),
                            bean.getSecurityToken(), bean.getExpiration());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }
        };

        // Both timeouts are in milliseconds, so 15*1000 is 15 seconds each.
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15*1000); // 连接超时
        conf.setSocketTimeout(15*1000); // socket超时
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        conf.setIpWithHeader(bucketName + ".oss-cn-hangzhou.aliyuncs.com"); // 终端节点设为IP时请求所带的Host
        oss = new OSSClient(context, endpoint, credentialProvider,conf);

    }


    /**
     * Returns early with a toast when objectname is null or empty, and with only a log line when
     * uploadFilePath is null or empty. Otherwise the upload runs asynchronously and this method
     * returns at once. The object name is both the key in the bucket and the suffix of the URL
     * passed to callBack.onSuccess.
     */
    public void beginupload(Context appContext, final String objectname, String uploadFilePath, final CallBack callBack){
        if (objectname == null || objectname.equals("")) {
            ToastUtils.showToast("文件名不能为空");
            return;
        }
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectname, uploadFilePath);

        if (uploadFilePath == null || uploadFilePath.equals("")) {
            Log.d("OSS", "请选择图片....");
            return;
        }

        Log.d("OSS", "正在上传中....");
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("OSS", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Multiplying by 1.0 forces floating-point division. With currentSize 512 and
                // totalSize 2048 this gives 0.25 * 100 = 25.0, whereas long division would give 0.
                double complecent = currentSize*1.0 / totalSize * 100;
                // progressCallback is read at each progress event, so the listener set most
                // recently on the singleton receives it; when it is null, progress is only logged.
                if (progressCallback != null){
                    progressCallback.onProgressCallback(complecent);
                }
            }
        });
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("OSS", "UploadSuccess");
                // The public URL is PUBLIC_URL with the object name appended, so objectname
                // "img/a.png" yields PUBLIC_URL + "img/a.png".
                callBack.onSuccess(PUBLIC_URL + objectname);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                Log.d("OSS", "UploadFailure");
                // The caller is notified before the toast and the logging. Each exception argument
                // may be null, so the two are checked separately.
                callBack.onFailure();
                ToastUtils.showToast("UploadFailure");
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    Log.e("OSS", "UploadFailure：表示向OSS发送请求或解析来自OSS的响应时发生错误。\n" +
                            "  *例如，当网络不可用时，这个异常将被抛出");
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("OSS","UploadFailure：表示在OSS服务端发生错误");
                    Log.e("OSS", "ErrorCode" + serviceException.getErrorCode());
                    Log.e("OSS", "RequestId" + serviceException.getRequestId());
                    Log.e("OSS", "HostId" + serviceException.getHostId());
                    Log.e("OSS", "RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    public interface ProgressCallback{
        void onProgressCallback(double complence);
    }


    public interface CallBack{
        void onSuccess(String s);

        void onFailure();
    }


    private ProgressCallback progressCallback;

    public ProgressCallback getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }
}
