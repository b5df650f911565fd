package com.example.penn.gtjhome.db.entity;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;

/**
 * The logged-in account, read from the login answer with Gson and stored with ObjectBox (see
 * User_ and UserCursor). The id of the last user is kept in SP under "lasted_user_id".
 */
public class User {

    /**
     * UserCursor sets this after every put, so homes can be resolved and applied. It is
     * transient, so Gson neither reads nor writes it.
     */
    transient BoxStore __boxStore;

    public long id;

    private int companyUserId;

    private String account;//账号

    private String password;//密码

    private String nickName;//昵称

    private String imgUrl;//头像

    private String token;

    private int sourceType;//登录来源 2:Android

    private String sourceId;//极光推送 registrationID

    private long createTime;

    private long modifyTime;

    private String openidWeiXin;//关联的微信openid

    private String openidQQ;//关联的QQ openid

    private long selectedHomeId;//当前选中的家庭id

    /**
     * The homes of this user, backed by Home.user (Home_.userId). It has no column of its own.
     */
    public ToMany<Home> homes = new ToMany<>(this, User_.homes);

    public User() {
    }

    public int getCompanyUserId() {
        return companyUserId;
    }

    public void setCompanyUserId(int companyUserId) {
        this.companyUserId = companyUserId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getOpenidWeiXin() {
        return openidWeiXin;
    }

    public void setOpenidWeiXin(String openidWeiXin) {
        this.openidWeiXin = openidWeiXin;
    }

    public String getOpenidQQ() {
        return openidQQ;
    }

    public void setOpenidQQ(String openidQQ) {
        this.openidQQ = openidQQ;
    }

    public long getSelectedHomeId() {
        return selectedHomeId;
    }

    public void setSelectedHomeId(long selectedHomeId) {
        this.selectedHomeId = selectedHomeId;
    }
}
