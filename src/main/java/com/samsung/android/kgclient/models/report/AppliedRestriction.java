/*
 * Applied action reporting restriction state as a mix of nullable and primitive flags, plus a set
 * of BlockedApp entries.
 */
package com.samsung.android.kgclient.models.report;

import com.samsung.android.kgclient.models.kgpolicy.BlockedApp;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public class AppliedRestriction extends AppliedAction {

    @SerializedName("isFirmwareRecoveryBlocked")
    private Boolean isFirmwareRecoveryBlocked;
    @SerializedName("isFactoryResetBlocked")
    private Boolean isFactoryResetBlocked;
    /**
     * Java names differ from the JSON keys here: this field is written as adbCommandBlocked and
     * the next as devModeBlocked. Both are primitives, so they default to false and always carry a
     * value.
     */
    @SerializedName("adbCommandBlocked")
    private boolean isAdbBlocked;
    @SerializedName("devModeBlocked")
    private boolean isDevModeBlocked;
    /**
     * As a Set, it holds no two BlockedApp entries that are equal under BlockedApp's equals.
     */
    @SerializedName("blockedAppList")
    private Set<BlockedApp> blockedAppList;

    public boolean getAdbBlocked() {
        return this.isAdbBlocked;
    }

    public Set<BlockedApp> getBlockedAppList() {
        return this.blockedAppList;
    }

    /**
     * Returns null if the value was never set, unlike ActionResult.getApplied, which maps null to
     * false; getFirmwareRecoveryBlocked behaves the same way.
     */
    public Boolean getFactoryResetBlocked() {
        return this.isFactoryResetBlocked;
    }

    public Boolean getFirmwareRecoveryBlocked() {
        return this.isFirmwareRecoveryBlocked;
    }

    public void setAdbBlocked(boolean isAdbBlocked) {
        this.isAdbBlocked = isAdbBlocked;
    }

    public void setBlockedAppList(Set<BlockedApp> blockedAppList) {
        this.blockedAppList = blockedAppList;
    }

    public void setDevModeBlocked(boolean isDevModeBlocked) {
        this.isDevModeBlocked = isDevModeBlocked;
    }

    public void setFactoryResetBlocked(Boolean isFactoryResetBlocked) {
        this.isFactoryResetBlocked = isFactoryResetBlocked;
    }

    public void setFirmwareRecoveryBlocked(Boolean isFirmwareRecoveryBlocked) {
        this.isFirmwareRecoveryBlocked = isFirmwareRecoveryBlocked;
    }
}
