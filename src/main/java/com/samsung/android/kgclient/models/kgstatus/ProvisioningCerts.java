/*
 * Holds the four certificate strings returned with a status response: enroll, provision, policy
 * signing and BL signing. Values are set once through the constructor and exposed only through
 * getters.
 */
package com.samsung.android.kgclient.models.kgstatus;

import com.google.gson.annotations.SerializedName;

public class ProvisioningCerts {

    @SerializedName("kgPolicySigningCrt")
    private String kgPolicySigningCrt;
    @SerializedName("kgEnrollCrt")
    private String kgEnrollCrt;
    @SerializedName("kgProvisionCrt")
    private String kgProvisionCrt;
    @SerializedName("kgBlSigningCrt")
    private String kgBlSigningCrt;

    /**
     * The arguments are ordered enroll, provision, policy signing and BL signing, which differs
     * from the field order. Since all four are Strings, passing them in the wrong order still
     * compiles.
     */
    public ProvisioningCerts(String kgEnrollCrt, String kgProvisionCrt, String kgPolicySigningCrt, String kgBlSigningCrt) {
        this.kgEnrollCrt = kgEnrollCrt;
        this.kgProvisionCrt = kgProvisionCrt;
        this.kgPolicySigningCrt = kgPolicySigningCrt;
        this.kgBlSigningCrt = kgBlSigningCrt;
    }

    public String getKgBlSigningCrt() {
        return kgBlSigningCrt;
    }

    public String getKgEnrollCrt() {
        return kgEnrollCrt;
    }

    public String getKgPolicySigningCrt() {
        return kgPolicySigningCrt;
    }

    public String getKgProvisionCrt() {
        return kgProvisionCrt;
    }
}
