package com.example.penn.gtjhome.bean.ez;

/**
 * The EZVIZ child account the cloud keeps for a home; ezvizId is empty while none was created.
 */
public class EzChildAccountBean {

    private String ezvizId;

    public String getEzvizId() {
        return ezvizId;
    }

    public void setEzvizId(String ezvizId) {
        this.ezvizId = ezvizId;
    }
}
