/*
 * Applied action that adds a relock timestamp, serialized as appliedRelockTimestamp; because it is
 * a Long, it stays null until it is set.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

public class AppliedActionForRelock extends AppliedAction {
    @SerializedName("appliedRelockTimestamp")
    private Long appliedRelockTimestamp;

    public Long getAppliedRelockTimestamp() {
        return this.appliedRelockTimestamp;
    }

    public void setAppliedRelockTimestamp(Long appliedRelockTimestamp) {
        this.appliedRelockTimestamp = appliedRelockTimestamp;
    }
}
