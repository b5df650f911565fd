package com.example.penn.gtjhome.bean.ez;

/**
 * Answer of the EZVIZ capture and rename calls; picUrl is the snapshot address.
 */
public class EzPicUrlBean {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
