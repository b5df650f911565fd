package com.example.penn.gtjhome.bean.blbean;

import java.util.List;

/**
 * Output of the LAN probe: status 0 is success, list the devices found.
 */
public class ProbeResult {

    private int status;
    private List<DeviceInfo> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DeviceInfo> getList() {
        return list;
    }

    public void setList(List<DeviceInfo> list) {
        this.list = list;
    }
}
