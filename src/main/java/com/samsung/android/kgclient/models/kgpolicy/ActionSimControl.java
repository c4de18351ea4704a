/*
 * Models a SIM control action read by Gson: the IMSI, a network check flag, PIN options and
 * incoming-call blocking. It also holds nested restriction, lock and support objects, and a list
 * of Allowlist entries alongside the single incAllowlist string. Flag getters and getIncAllowlist
 * substitute false or an empty string for missing values, while the object and list getters return
 * null when their keys are absent.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionSimControl {

    @SerializedName("name")
    private String name;
    @SerializedName("restrictionMessage")
    private RestrictionMessage restrictionMessage;
    @SerializedName("restrictions")
    private Restrictions restrictions;
    /**
     * The accessors spell IMSI in upper case (getIMSI, setIMSI), while the field and the JSON key
     * use lower-case imsi; Gson follows the annotation, so the accessor names do not affect
     * parsing.
     */
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("verifyNetwork")
    private Boolean verifyNetwork;
    @SerializedName("allowPinUnlockOnFirstScreen")
    private Boolean allowPinUnlockOnFirstScreen;
    @SerializedName("blockIncWhenLocked")
    private Boolean blockIncWhenLocked;
    /**
     * A single string with no setter, separate from the allowlists list below, so only Gson fills
     * it.
     */
    @SerializedName("incAllowlist")
    private String incAllowlist;
    @SerializedName("lockMessage")
    private LockMessage lockMessage;
    @SerializedName("allowPin")
    private Boolean allowPin;
    @SerializedName("supportOptions")
    private SupportOptions supportOptions;
    @SerializedName("allowlists")
    private List<Allowlist> allowlists;

    public List<Allowlist> getAllowlists() {
        return allowlists;
    }

    public String getIMSI() {
        return imsi;
    }

    public String getIncAllowlist() {
        return this.incAllowlist == null ? "" : incAllowlist;
    }

    public LockMessage getLockMessage() {
        return lockMessage;
    }

    public String getName() {
        return name;
    }

    public RestrictionMessage getRestrictionMessage() {
        return restrictionMessage;
    }

    public Restrictions getRestrictions() {
        return restrictions;
    }

    public SupportOptions getSupportOptions() {
        return supportOptions;
    }

    public Boolean getVerifyNetwork() {
        // Returns Boolean but never null: a missing verifyNetwork becomes false, and so does a
        // value cleared by setVerifyNetwork(null).
        return this.verifyNetwork == null ? false : verifyNetwork;
    }

    public boolean isAllowPin() {
        // setAllowPin takes a primitive, so after any call the field holds a real value; before
        // that, a missing key reads as false.
        return this.allowPin == null ? false : allowPin;
    }

    public boolean isAllowPinUnlockOnFirstScreen() {
        return this.allowPinUnlockOnFirstScreen == null ? false : allowPinUnlockOnFirstScreen;
    }

    public Boolean isBlockIncWhenLocked() {
        return this.blockIncWhenLocked == null ? false : blockIncWhenLocked;
    }

    public void setAllowPin(boolean allowPin) {
        this.allowPin = allowPin;
    }

    public void setAllowPinUnlockOnFirstScreen(boolean allowPinUnlockOnFirstScreen) {
        this.allowPinUnlockOnFirstScreen = allowPinUnlockOnFirstScreen;
    }

    public void setAllowlists(List<Allowlist> allowlists) {
        this.allowlists = allowlists;
    }

    public void setBlockIncWhenLocked(Boolean blockIncWhenLocked) {
        this.blockIncWhenLocked = blockIncWhenLocked;
    }

    public void setIMSI(String imsi) {
        this.imsi = imsi;
    }

    public void setLockMessage(LockMessage lockMessage) {
        this.lockMessage = lockMessage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRestrictionMessage(RestrictionMessage restrictionMessage) {
        this.restrictionMessage = restrictionMessage;
    }

    public void setRestrictions(Restrictions restrictions) {
        this.restrictions = restrictions;
    }

    public void setSupportOptions(SupportOptions supportOptions) {
        this.supportOptions = supportOptions;
    }

    public void setVerifyNetwork(Boolean verifyNetwork) {
        this.verifyNetwork = verifyNetwork;
    }

}
