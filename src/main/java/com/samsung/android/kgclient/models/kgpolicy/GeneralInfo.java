/*
 * Gson-filled general settings with no setters. Its boolean getters turn a missing value into
 * false, and getHeartbeatInterval falls back to a default. String fields come back as parsed, or
 * null when absent.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class GeneralInfo {

    @SerializedName("allowLastSeen")
    private Boolean allowLastSeen;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("deviceHistoryRequired")
    private Boolean deviceHistoryRequired;
    @SerializedName("deviceState")
    private String deviceState;
    @SerializedName("feedbackUri")
    private String feedbackUri;
    @SerializedName("heartbeatInterval")
    private Long heartbeatInterval;
    @SerializedName("paygTarget")
    private Boolean paygTarget;
    @SerializedName("tenantId")
    private String tenantId;

    /**
     * This getter and the other two Boolean ones all return false for a missing key, so the
     * feature stays off unless the JSON says true.
     */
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
     * Only a missing value gets the default. An explicit 0 or a negative number from the server is
     * returned unchanged.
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
