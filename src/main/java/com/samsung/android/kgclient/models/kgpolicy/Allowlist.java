/*
 * Holds one allowlist entry that Gson reads from the keys g1, mcc and mnc, all kept as Strings.
 * Getters return exactly what was parsed, or null when a key is missing.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class Allowlist {

    @SerializedName("g1")
    private String g1;
    @SerializedName("mcc")
    private String mcc;
    @SerializedName("mnc")
    private String mnc;

    public String getG1() {
        return g1;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setG1(String g1) {
        this.g1 = g1;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

}
