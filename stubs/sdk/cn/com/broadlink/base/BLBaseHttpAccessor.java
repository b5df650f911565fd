// Stand-in for the BroadLink SDK's cn.com.broadlink.base.BLBaseHttpAccessor, which no registry
// serves and the tree's RemoteControlCallback calls: a plain OkHttp POST of the bytes with the
// given headers (and the SDK's common headers), returning the response body, or null when the
// request cannot be made.
package cn.com.broadlink.base;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class BLBaseHttpAccessor {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static String post(String url, HashMap<String, String> headers, byte[] data, int timeout,
                              Map<String, String> commonHeaders) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        try {
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON, data));
            if (commonHeaders != null) {
                for (Map.Entry<String, String> entry : commonHeaders.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getValue() != null) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                ResponseBody body = response.body();
                return body == null ? null : body.string();
            }
        } catch (IOException | IllegalArgumentException e) {
            BLCommonTools.error("POST " + url + " failed: " + e);
            return null;
        }
    }
}
