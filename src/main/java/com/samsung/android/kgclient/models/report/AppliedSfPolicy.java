/*
 * Gson model of the outcome of applying an SF policy: an ActionResult plus ADB and provisioning
 * flags and an error code. Only the result has a getter in this class.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

public class AppliedSfPolicy {
    /**
     * Serialized under the key result, not actionResult as in AppliedAction.
     */
    @SerializedName("result")
    private ActionResult result;
    /**
     * Uses the same JSON key as the ADB flag in AppliedRestriction, but is a Boolean here, so it
     * can be null.
     */
    @SerializedName("adbCommandBlocked")
    private Boolean adbCommandBlocked;
    @SerializedName("doProvisionBlocked")
    private Boolean doProvisionBlocked;
    @SerializedName("sfPolicyErrorTACode")
    private String sfPolicyErrorTACode;

    public ActionResult getResult() {
        return this.result;
    }

    public void setAdbCommandBlocked(Boolean adbCommandBlocked) {
        this.adbCommandBlocked = adbCommandBlocked;
    }


    public void setDoProvisionBlocked(Boolean doProvisionBlocked) {
        this.doProvisionBlocked = doProvisionBlocked;
    }

    public void setResult(ActionResult result) {
        this.result = result;
    }

    public void setSfPolicyErrorTACode(String sfPolicyErrorTACode) {
        this.sfPolicyErrorTACode = sfPolicyErrorTACode;
    }
}
