/*
 * Holds the adb and device-owner provisioning block flags plus a policy counter, filled by Gson.
 * The class has no setters.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class SFPolicy {

    @SerializedName("adbCommandBlock")
    private Boolean adbCommandBlock;
    @SerializedName("doProvisionBlock")
    private Boolean doProvisionBlock;
    @SerializedName("sfPolicyCounter")
    private Long sfPolicyCounter;

    public Boolean getAdbCommandBlock() {
        // Unlike most flags in these models, an absent value reads as true, so a missing key means
        // blocked.
        return adbCommandBlock == null ? true : adbCommandBlock;
    }

    public Boolean getDoProvisionBlock() {
        return doProvisionBlock == null ? true : doProvisionBlock;
    }

    public Long getSfPolicyCounter() {
        // Returns 0L when the counter was absent.
        return sfPolicyCounter == null ? 0 : sfPolicyCounter;
    }
}
