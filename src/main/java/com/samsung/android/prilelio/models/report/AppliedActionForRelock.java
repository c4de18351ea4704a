package com.samsung.android.prilelio.models.report;

import d4.b;

/**
 * Adds the relock timestamp to the base action. It stays null until set.
 */
public class AppliedActionForRelock extends AppliedAction {
    @b("appliedRelockTimestamp")
    private Long appliedRelockTimestamp;

    public Long getAppliedRelockTimestamp() {
        return this.appliedRelockTimestamp;
    }

    public void setAppliedRelockTimestamp(Long appliedRelockTimestamp) {
        this.appliedRelockTimestamp = appliedRelockTimestamp;
    }
}
