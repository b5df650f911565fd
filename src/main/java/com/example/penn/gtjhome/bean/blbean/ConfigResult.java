package com.example.penn.gtjhome.bean.blbean;

/**
 * Output of the easy config. status 0 is success; devaddr is the IP the configured device got.
 */
public class ConfigResult {

    private int status;
    private String devaddr;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDevaddr() {
        return devaddr;
    }

    public void setDevaddr(String devaddr) {
        this.devaddr = devaddr;
    }
}
