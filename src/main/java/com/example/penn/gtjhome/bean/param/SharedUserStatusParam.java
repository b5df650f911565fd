package com.example.penn.gtjhome.bean.param;

import java.util.List;

/**
 * Body of the call that changes the status of invited WeChat users of a home.
 */
public class SharedUserStatusParam {

    private long homeId;
    private int status;
    /**
     * Ids of the SharedUserBean entries to change.
     */
    private List<Long> wxUserId;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Long> getWxUserId() {
        return wxUserId;
    }

    public void setWxUserId(List<Long> wxUserId) {
        this.wxUserId = wxUserId;
    }
}
