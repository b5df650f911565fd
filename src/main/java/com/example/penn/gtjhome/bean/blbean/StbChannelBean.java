package com.example.penn.gtjhome.bean.blbean;

/**
 * A channel of a set-top box provider; serialnum is the number sent to switch to it.
 */
public class StbChannelBean {

    private String name;
    private int serialnum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSerialnum() {
        return serialnum;
    }

    public void setSerialnum(int serialnum) {
        this.serialnum = serialnum;
    }
}
