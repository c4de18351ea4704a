/*
 * Models an IMSI control action read by Gson: the IMSI, PIN options, incoming-call blocking with
 * an allowlist string, and nested LockMessage and SupportOptions objects. Most getters turn a
 * missing value into a default. getImsi, getName, getLockMessage, getSupportOptions and
 * isBlockIncWhenLocked return their fields as stored, which may be null.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class ActionIMSIControl {
    @SerializedName("name")
    private String name;
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("allowPin")
    private Boolean allowPin;
    @SerializedName("allowPinUnlockOnFirstScreen")
    private Boolean allowPinUnlockOnFirstScreen;
    @SerializedName("blockIncWhenLocked")
    private Boolean blockIncWhenLocked;
    @SerializedName("incAllowlist")
    private String incAllowlist;
    @SerializedName("lockMessage")
    private LockMessage lockMessage;
    @SerializedName("supportOptions")
    private SupportOptions supportOptions;

    public String getImsi() {
        return imsi;
    }

    public String getIncAllowlist() {
        // An absent allowlist reads as an empty string, so callers can test or split it without a
        // null check.
        return this.incAllowlist == null ? "" : incAllowlist;
    }

    public LockMessage getLockMessage() {
        return lockMessage;
    }

    public String getName() {
        return name;
    }

    public SupportOptions getSupportOptions() {
        return supportOptions;
    }

    public boolean isAllowPin() {
        // Null maps to false, so the primitive return never throws on unboxing; the setter takes a
        // primitive, so once it is called the field cannot be null.
        return this.allowPin == null ? false : allowPin;
    }

    public boolean isAllowPinUnlockOnFirstScreen() {
        return this.allowPinUnlockOnFirstScreen == null ? false : allowPinUnlockOnFirstScreen;
    }

    /**
     * Returns the boxed field directly, so the result is null when the key was absent, and
     * unboxing it at the call site would throw.
     */
    public Boolean isBlockIncWhenLocked() {
        return blockIncWhenLocked;
    }

    public void setAllowPin(boolean allowPin) {
        this.allowPin = allowPin;
    }

    public void setAllowPinUnlockOnFirstScreen(boolean allowPinUnlockOnFirstScreen) {
        this.allowPinUnlockOnFirstScreen = allowPinUnlockOnFirstScreen;
    }

    public void setBlockIncWhenLocked(Boolean blockIncWhenLocked) {
        this.blockIncWhenLocked = blockIncWhenLocked;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIncAllowlist(String incAllowlist) {
        this.incAllowlist = incAllowlist;
    }

    public void setLockMessage(LockMessage lockMessage) {
        this.lockMessage = lockMessage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSupportOptions(SupportOptions supportOptions) {
        this.supportOptions = supportOptions;
    }

}
