package com.samsung.android.prilelio.models.report;

import d4.b;

/**
 * The Boolean flags and the error code stay null unless their setters are called. Of all fields,
 * only result can be read back here.
 */
public class AppliedSfPolicy {
    @b("result")
    private ActionResult result;
    @b("adbCommandBlocked")
    private Boolean adbCommandBlocked;
    @b("doProvisionBlocked")
    private Boolean doProvisionBlocked;
    @b("sfPolicyErrorTACode")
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
