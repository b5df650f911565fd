package com.example.penn.gtjhome.bean.blbean;

/**
 * A region of the BroadLink set-top box library (province or city). locateid is the parent id of
 * the next level.
 */
public class BlAddrBean {

    private int locateid;
    private String name;

    public int getLocateid() {
        return locateid;
    }

    public void setLocateid(int locateid) {
        this.locateid = locateid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
