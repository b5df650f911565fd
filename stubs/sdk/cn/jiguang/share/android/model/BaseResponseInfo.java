// Stand-in for the JShare SDK (cn.jiguang.share), which no registry serves: the platform's answer
// to authorize/getUserInfo; getOriginData() is the raw JSON the app parses for its openid.
package cn.jiguang.share.android.model;

public class BaseResponseInfo {

    private final String originData;

    public BaseResponseInfo(String originData) {
        this.originData = originData;
    }

    public String getOriginData() {
        return originData;
    }
}
