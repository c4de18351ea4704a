/*
 * Gson model of one action's outcome: whether it was applied and a reason string for failure.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

public class ActionResult {

    @SerializedName("failReason")
    private String failReason;
    @SerializedName("applied")
    private Boolean applied;


    /**
     * Returns false when applied is null, whether it was never set or missing from the JSON, so
     * callers can test it directly.
     */
    public Boolean getApplied() {
        return this.applied == null ? false : this.applied;
    }

    public String getFailReason() {
        return this.failReason;
    }

    public void setApplied(Boolean applied) {
        this.applied = applied;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
