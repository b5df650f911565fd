/*
 * Carries one shared account's identity and display data in three string fields, each with a
 * getter and setter that do no checks, so any field may be null.
 */
package com.example.penn.gtjhome.bean;

/**
 * An account the home is shared with.
 */
public class SharedAccountBean {

    private String account;
    private String nickName;
    private String imgUrl;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
