// Stand-in for the FogCloud EasyLink SDK (io.fogcloud.sdk), which no registry serves: what
// EasyLink would broadcast (network name, password, how long in ms, pause between packets in ms).
package io.fogcloud.sdk.easylink.helper;

public class EasyLinkParams {

    public String ssid;
    public String password;
    public int runSecond;
    public int sleeptime;
}
