package com.samsung.android.prilelio.models.report;

import d4.b;

public class SimChange {
    /**
     * A primitive, so an unset time reads as 0.
     */
    @b("time")
    private long time;
    /**
     * Starts as TRUE, so a SimChange counts as allowlisted unless setAllowlisted changes it.
     * Passing null stores null.
     */
    @b("allowlisted")
    private Boolean allowlisted = Boolean.TRUE;
    /**
     * iccId, gid1, mcc and mnc stay null until set, and none of them is checked here.
     */
    @b("iccId")
    private String iccId;
    @b("gid1")
    private String gid1;
    @b("mcc")
    private String mcc;
    @b("mnc")
    private String mnc;

    public Boolean getAllowlisted() {
        return allowlisted;
    }

    public String getGid1() {
        return gid1;
    }

    public String getIccId() {
        return iccId;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public long getTime() {
        return time;
    }

    public void setAllowlisted(Boolean allowlisted) {
        this.allowlisted = allowlisted;
    }

    public void setGid1(String gid1) {
        this.gid1 = gid1;
    }

    public void setIccId(String iccId) {
        this.iccId = iccId;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
