package com.example.penn.gtjhome.bean.ez;

/**
 * State of an EZVIZ switch (mobile tracking, full-day recording, flip); enable 1 is on.
 */
public class EzStatusBean {

    private int enable;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }
}
