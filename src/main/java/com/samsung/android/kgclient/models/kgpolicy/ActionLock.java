/*
 * Describes a lock action parsed by Gson: contact details, a message, an incoming-call allowlist,
 * several flags and nested SupportOptions. Every flag getter maps a null field to false, so its
 * Boolean result is never null, and getIncAllowlist maps null to an empty string.
 * ActionOfflineLockControl extends this class, so these keys are also read for its objects.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class ActionLock {

    @SerializedName("name")
    private String name;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("message")
    private String message;
    /**
     * incAllowlist, rltsAppToApp, allowPinUnlockOnFirstScreen and wipeDeviceTarget have no
     * setters, so only Gson fills them.
     */
    @SerializedName("incAllowlist")
    private String incAllowlist;
    @SerializedName("rltsAppToApp")
    private Boolean rltsAppToApp;
    @SerializedName("blockIncWhenLocked")
    private Boolean blockIncWhenLocked;
    @SerializedName("allowPinUnlockOnFirstScreen")
    private Boolean allowPinUnlockOnFirstScreen;
    @SerializedName("wipeDeviceTarget")
    private Boolean wipeDeviceTarget;
    @SerializedName("supportOptions")
    private SupportOptions supportOptions;

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getIncAllowlist() {
        return this.incAllowlist == null ? "" : incAllowlist;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public SupportOptions getSupportOptions() {
        return supportOptions;
    }

    public Boolean isAllowPinUnlockOnFirstScreen() {
        // Returns Boolean yet never null, because an absent value becomes false, so the result can
        // be unboxed without a null check; the three getters below follow the same rule.
        return this.allowPinUnlockOnFirstScreen == null ? false : allowPinUnlockOnFirstScreen;
    }

    public Boolean isBlockIncWhenLocked() {
        return this.blockIncWhenLocked == null ? false : blockIncWhenLocked;
    }

    public Boolean isRltsAppToApp() {
        return this.rltsAppToApp == null ? false : rltsAppToApp;
    }

    public Boolean isWipeDeviceTarget() {
        return this.wipeDeviceTarget == null ? false : wipeDeviceTarget;
    }

    public void setBlockIncWhenLocked(Boolean blockIncWhenLocked) {
        this.blockIncWhenLocked = blockIncWhenLocked;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSupportOptions(SupportOptions supportOptions) {
        this.supportOptions = supportOptions;
    }

}
