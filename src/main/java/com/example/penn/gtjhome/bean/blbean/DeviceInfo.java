package com.example.penn.gtjhome.bean.blbean;

/**
 * A BroadLink device found by the LAN probe. It goes back whole into the pair request
 * (PairDescParam.deviceInfo), where did, pid, mac and lanaddr are read.
 */
public class DeviceInfo {

    private String did;
    private String pid;
    private String mac;
    private String name;
    /**
     * "ip@port", e.g. "192.168.1.20@80".
     */
    private String lanaddr;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanaddr() {
        return lanaddr;
    }

    public void setLanaddr(String lanaddr) {
        this.lanaddr = lanaddr;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "did='" + did + '\'' +
                ", pid='" + pid + '\'' +
                ", mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", lanaddr='" + lanaddr + '\'' +
                '}';
    }
}
