/*
 * Holds build-time string settings: an organization code plus application ids and keys for
 * external SDKs and an ad slot. Being static final String literals, they are copied into every
 * class that reads them at compile time, so a changed value needs those classes recompiled.
 */
package com.example.penn.gtjhome.config;

public class Config {

    /**
     * 组织code
     */
    public static final String ORGANIZATION_CODE = "gtj_001";

    /**
     * Bugly
     */
    public static final String BUGLY_KEY = "YOUR_BUGLY_KEY";

    /**
     * 萤石云
     */
    public static final String EZ_APPKEY = "YOUR_EZ_APPKEY";

    /**
     * 讯飞语音
     */
    public static final String XY_APPID = "YOUR_XY_APPID";

    public static final String YP_APPID = "YOUR_YP_APPID";

    /**
     * 极光
     */
    public static final String JIGUANG_KEY = "YOUR_JIGUANG_KEY";

    /**
     * 广点通 开发者AppId
     */
    public static final String YLH_APPID = "YOUR_YLH_APPID";

    /**
     * 广点通 广告位Id  -开屏广告
     */
    public static final String YLH_SPLASH_POSID = "YOUR_YLH_SPLASH_POSID";

}
