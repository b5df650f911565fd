/*
 * Holds an on flag, the int tem, and mode and airSpeed strings for an air-conditioner view, with
 * plain accessors and no validation.
 */
package com.example.penn.gtjhome.bean;

public class AirConditionBean {
    private boolean isOpen;
    private int tem;
    private String mode;
    private String airSpeed;

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Named setOpen to pair with isOpen(), the JavaBeans pattern for a boolean property called
     * open.
     */
    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getTem() {
        return tem;
    }

    public void setTem(int tem) {
        this.tem = tem;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getAirSpeed() {
        return airSpeed;
    }

    public void setAirSpeed(String airSpeed) {
        this.airSpeed = airSpeed;
    }
}
