/*
 * Holds one central air-conditioner sub-unit as a code string and a display name; both are plain
 * strings, stored and returned unchanged.
 */
package com.example.penn.gtjhome.bean;

public class CenterAcSubDeviceBean {
    /**
     * centralAcCode : 01
     * name : 大厅大厅
     */

    private String centralAcCode;
    private String name;

    public String getCentralAcCode() {
        return centralAcCode;
    }

    public void setCentralAcCode(String centralAcCode) {
        this.centralAcCode = centralAcCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
