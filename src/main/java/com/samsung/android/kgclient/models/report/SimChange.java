/*
 * Gson model of one SIM change event: when it happened, whether the SIM is allowlisted, and its
 * ICC id, GID1, MCC and MNC strings.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

public class SimChange {
    /**
     * A primitive long, so it is 0 unless it is set.
     */
    @SerializedName("time")
    private long time;
    /**
     * Starts as TRUE. Gson builds this class through its implicit no-argument constructor, so the
     * initializer runs and a missing key keeps TRUE, while setAllowlisted(null) clears it.
     */
    @SerializedName("allowlisted")
    private Boolean allowlisted = Boolean.TRUE;
    @SerializedName("iccId")
    private String iccId;
    @SerializedName("gid1")
    private String gid1;
    @SerializedName("mcc")
    private String mcc;
    @SerializedName("mnc")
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
