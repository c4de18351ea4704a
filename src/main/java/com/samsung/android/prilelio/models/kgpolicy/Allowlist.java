package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * All three values stay null when absent; no getter supplies a default and nothing checks them.
 */
public class Allowlist {

    @b("g1")
    private String g1;
    @b("mcc")
    private String mcc;
    @b("mnc")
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
