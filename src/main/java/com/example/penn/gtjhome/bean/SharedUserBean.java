package com.example.penn.gtjhome.bean;

/**
 * A WeChat user invited to the home. id is the one sent back in SharedUserStatusParam.wxUserId.
 */
public class SharedUserBean {

    private long id;
    private String name;
    private String img;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
