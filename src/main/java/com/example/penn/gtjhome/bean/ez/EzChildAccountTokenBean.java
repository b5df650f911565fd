package com.example.penn.gtjhome.bean.ez;

/**
 * Access token of an EZVIZ child account. It is cached as JSON in Home.ezAccountToken and used
 * until expireTime (epoch milliseconds).
 */
public class EzChildAccountTokenBean {

    private String accessToken;
    private long expireTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
