package com.example.penn.gtjhome.bean.ez;

/**
 * Answer of the EZVIZ child account creation.
 */
public class EzCreateAccountBean {

    private String accountId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
