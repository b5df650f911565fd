// Stand-in for the BroadLink SDK's cn.com.broadlink.sdk.data.controller.BLDNADevice, which no
// registry serves and the tree's DeviceProbeTask and RemoteControlCallback use: a found device as
// a bean (its JSON keys are the field names; extendObject is not serialised).
package cn.com.broadlink.sdk.data.controller;

import org.json.JSONObject;

public class BLDNADevice {

    private String did;
    private String pid;
    private String mac;
    private String name;
    private int type;
    private boolean lock;
    private boolean newconfig;
    private int password;
    private String lanaddr;
    private int state;
    private long freshStateTime;
    private String extend;
    private transient JSONObject extendObject;
    private int id;
    private String key;

    /**
     * 设备的标识，即 did
     */
    public String getDeviceId() {
        return did;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isNewconfig() {
        return newconfig;
    }

    public void setNewconfig(boolean newconfig) {
        this.newconfig = newconfig;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public String getLanaddr() {
        return lanaddr;
    }

    public void setLanaddr(String lanaddr) {
        this.lanaddr = lanaddr;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getFreshStateTime() {
        return freshStateTime;
    }

    public void setFreshStateTime(long freshStateTime) {
        this.freshStateTime = freshStateTime;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public JSONObject getExtendObject() {
        return extendObject;
    }

    public void setExtendObject(JSONObject extendObject) {
        this.extendObject = extendObject;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public BLDNADevice copy() {
        BLDNADevice device = new BLDNADevice();
        device.did = did;
        device.pid = pid;
        device.mac = mac;
        device.name = name;
        device.type = type;
        device.lock = lock;
        device.newconfig = newconfig;
        device.password = password;
        device.lanaddr = lanaddr;
        device.state = state;
        device.freshStateTime = freshStateTime;
        device.extend = extend;
        device.extendObject = extendObject;
        device.id = id;
        device.key = key;
        return device;
    }
}
