/*
 * Pairs a mode label and a code string with two int ids, resId and selectedResId, for one
 * air-conditioner mode entry; the accessors only store and return values.
 */
package com.example.penn.gtjhome.bean;

public class AirConditionModeBean {
    /**
     * Both int ids are 0 until set.
     */
    private int resId;
    private int selectedResId;
    private String mode;
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSelectedResId() {
        return selectedResId;
    }

    public void setSelectedResId(int selectedResId) {
        this.selectedResId = selectedResId;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
