// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: AP configuration errors,
// with the codes APConfigCallback.OnError reports.
package com.videogo.wificonfig;

public enum ConfigWifiErrorEnum {
    PARAM_ERROR(1, "参数错误"),
    AP_PASSWORD_ERROR(2, "设备ap热点密码错误"),
    CONNECT_AP_ERROR(3, "连接ap热点异常"),
    SEARCH_WIFI_ERROR(4, "搜索WiFi热点错误"),
    CONFIG_TIMEOUT(15, "连接超时");

    public final int code;
    public final String description;

    ConfigWifiErrorEnum(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
