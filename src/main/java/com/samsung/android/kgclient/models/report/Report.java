/*
 * Gson model of one report sent by the client. It combines identity, timing, error codes, caller
 * and user data with a list of applied actions and an optional SF policy result. The boolean
 * constructor fills in the user id and TA version from the running system; the no-argument
 * constructor leaves everything unset. Every field except user is a reference type, so a report
 * built without setters carries nulls, while user is an int that defaults to 0.
 */
package com.samsung.android.kgclient.models.report;

import app.kg.helper.KGServiceManager;

import com.samsung.android.kgclient.models.DeviceIdentifier;
import com.samsung.android.kgclient.utils.UserUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Report {
    @SerializedName("eventTime")
    private Long eventTime;
    @SerializedName("reportType")
    private String reportType;
    @SerializedName("pushId")
    private String pushId;
    @SerializedName("deviceIdentifier")
    private DeviceIdentifier deviceIdentifier;
    @SerializedName("kgLockscreen")
    private Integer kgLockscreen;
    @SerializedName("kgtaVersion")
    private Integer kgTaVersion;
    @SerializedName("errorTACode")
    private String errorTACode;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("caller")
    private String caller;
    @SerializedName("user")
    private int user;
    /**
     * Declared with the base type, so any AppliedAction subclass, such as AppliedActionForRelock
     * or AppliedRestriction, can be added to the same list.
     */
    @SerializedName("appliedActions")
    private List<AppliedAction> appliedActions;
    @SerializedName("selfUpdateErrorCode")
    private String selfUpdateErrorCode;
    /**
     * A Boolean field with a primitive setter: it is null until setRequestDeviator is called and
     * never null afterwards.
     */
    @SerializedName("requestDeviator")
    private Boolean requestDeviator;
    /**
     * Holds an AppliedSfPolicy whose own result, ADB and provisioning values nest under this key.
     */
    @SerializedName("appliedSfPolicy")
    private AppliedSfPolicy appliedSfPolicy;

    /**
     * Leaves user at 0 and kgTaVersion null; callers set whatever else they need.
     */
    public Report() {
    }

    /**
     * When the flag is true, stamps the report with the current user id from UserUtils and the TA
     * version from the KGServiceManager singleton; kgLockscreen itself is not set here. When it is
     * false, the result matches the no-argument constructor.
     */
    public Report(boolean hasKGLockScreenInfo) {
        if (hasKGLockScreenInfo) {
            this.setUser(UserUtils.getCurrentUserId());
            this.setKgTaVersion(KGServiceManager.getInstance().getTaVersion());
        }
    }

    public List<AppliedAction> getAppliedActions() {
        return this.appliedActions;
    }

    public String getCaller() {
        return this.caller;
    }

    public DeviceIdentifier getDeviceIdentifier() {
        return this.deviceIdentifier;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorTACode() {
        return this.errorTACode;
    }

    public Long getEventTime() {
        return this.eventTime;
    }

    /**
     * Returns null unless setKgLockscreen was called, since neither constructor sets it.
     */
    public Integer getKgLockscreen() {
        return kgLockscreen;
    }

    public Integer getKgTaVersion() {
        return kgTaVersion;
    }

    public String getPushId() {
        return this.pushId;
    }

    public String getReportType() {
        return this.reportType;
    }

    public String getSelfUpdateErrorCode() {
        return selfUpdateErrorCode;
    }

    public void setAppliedActions(List<AppliedAction> appliedActions) {
        this.appliedActions = appliedActions;
    }

    public void setAppliedSfPolicy(AppliedSfPolicy appliedSfPolicy) {
        this.appliedSfPolicy = appliedSfPolicy;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setDeviceIdentifier(DeviceIdentifier deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorTACode(String errorTACode) {
        this.errorTACode = errorTACode;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public void setKgLockscreen(Integer kgLockscreen) {
        this.kgLockscreen = kgLockscreen;
    }

    public void setKgTaVersion(Integer kgTaVersion) {
        this.kgTaVersion = kgTaVersion;
    }


    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setSelfUpdateErrorCode(String selfUpdateErrorCode) {
        this.selfUpdateErrorCode = selfUpdateErrorCode;
    }

    public void setRequestDeviator(boolean requestDeviator) {
        this.requestDeviator = requestDeviator;
    }

    /**
     * If called after the boolean constructor, this replaces the user id that the constructor
     * filled in.
     */
    public void setUser(int user) {
        this.user = user;
    }
}
