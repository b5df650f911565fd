// Stand-in for the EZVIZ SDK (com.videogo), which no registry serves: one storage card of a
// camera (status 0 normal, 1 medium error, 2 not formatted, 3 formatting).
package com.videogo.openapi.bean;

public class EZStorageStatus {

    private int index;
    private String name;
    private int status;
    private int formattingRate;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getFormattingRate() {
        return formattingRate;
    }

    public void setFormattingRate(int formattingRate) {
        this.formattingRate = formattingRate;
    }
}
