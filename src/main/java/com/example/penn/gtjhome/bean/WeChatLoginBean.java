package com.example.penn.gtjhome.bean;

/**
 * The raw data returned by the WeChat or QQ authorisation; only the openid is read.
 */
public class WeChatLoginBean {

    private String openid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
