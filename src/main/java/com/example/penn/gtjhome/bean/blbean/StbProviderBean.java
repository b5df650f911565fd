/*
 * Plain record for one provider: a numeric id, a name in two fields, a numeric locateid, an
 * initials string and a hasbrand string. It holds data only and does no checking.
 */
package com.example.penn.gtjhome.bean.blbean;

public class StbProviderBean {



    /**
     * Int fields default to 0 when never set, so a 0 here cannot be told apart from a missing
     * value.
     */
    private int providerid;
    private String providername;
    private String providernameen;
    private int locateid;
    private String initials;
    /**
     * Held as a String rather than a boolean, so callers must compare its text instead of testing
     * it as a flag.
     */
    private String hasbrand;

    public int getProviderid() {
        return providerid;
    }

    public void setProviderid(int providerid) {
        this.providerid = providerid;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getProvidernameen() {
        return providernameen;
    }

    public void setProvidernameen(String providernameen) {
        this.providernameen = providernameen;
    }

    public int getLocateid() {
        return locateid;
    }

    public void setLocateid(int locateid) {
        this.locateid = locateid;
    }

    public String getInitials() {
        return initials;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getHasbrand() {
        return hasbrand;
    }

    public void setHasbrand(String hasbrand) {
        this.hasbrand = hasbrand;
    }
}
