package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * The Boolean getters return false when the value is absent, so absent and false read the same.
 * The String getters have no default.
 */
public class GeneralInfo {

    @b("allowLastSeen")
    private Boolean allowLastSeen;
    @b("companyName")
    private String companyName;
    @b("deviceHistoryRequired")
    private Boolean deviceHistoryRequired;
    @b("deviceState")
    private String deviceState;
    @b("feedbackUri")
    private String feedbackUri;
    @b("heartbeatInterval")
    private Long heartbeatInterval;
    @b("paygTarget")
    private Boolean paygTarget;
    @b("tenantId")
    private String tenantId;

    public Boolean getAllowLastSeen() {
        return allowLastSeen == null ? false : allowLastSeen;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Boolean getDeviceHistoryRequired() {
        return deviceHistoryRequired == null ? false : deviceHistoryRequired;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public String getFeedbackUri() {
        return feedbackUri;
    }

    /**
     * An explicit 0 is returned as is; only null falls back to the default.
     */
    public Long getHeartbeatInterval() {
        // defaults to one day, in seconds
        return heartbeatInterval == null ? 86400L : heartbeatInterval;
    }

    public Boolean getPaygTarget() {
        return paygTarget == null ? false : paygTarget;
    }

    public String getTenantId() {
        return tenantId;
    }
}
