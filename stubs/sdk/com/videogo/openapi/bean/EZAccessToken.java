// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: the access token the app
// hands to EZOpenSDK, with its expiry (ms since the epoch).
package com.videogo.openapi.bean;

public class EZAccessToken {

    private String accessToken;
    private long expire;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }
}
