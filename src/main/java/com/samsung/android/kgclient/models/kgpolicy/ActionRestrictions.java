/*
 * Collects restriction settings from JSON: a set of BlockedApp entries and flags for ADB commands,
 * developer mode and factory reset. The keys adbCommandBlock and devModeBlock differ from the
 * field names, and @SerializedName carries the mapping. Every getter turns a missing value into an
 * empty set or false.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashSet;
import java.util.Set;

public class ActionRestrictions {

    @SerializedName("blockedAppList")
    private Set<BlockedApp> blockedAppList;
    @SerializedName("adbCommandBlock")
    private Boolean isAdbBlocked;
    @SerializedName("devModeBlock")
    private Boolean isDevModeBlocked;
    @SerializedName("isFactoryResetBlocked")
    private Boolean isFactoryResetBlocked;

    public Set<BlockedApp> getBlockedAppList() {
        // When the field is null, each call returns a new empty LinkedHashSet that is not stored,
        // so items added to it are lost; use setBlockedAppList to keep a set.
        return this.blockedAppList == null ? new LinkedHashSet<>() : blockedAppList;
    }

    public boolean isAdbBlocked() {
        return this.isAdbBlocked != null && this.isAdbBlocked;
    }

    public boolean isDevModeBlocked() {
        return this.isDevModeBlocked != null && this.isDevModeBlocked;
    }

    public Boolean isFactoryResetBlocked() {
        return this.isFactoryResetBlocked == null ? false : isFactoryResetBlocked;
    }

    public void setBlockedAppList(Set<BlockedApp> blockedAppList) {
        this.blockedAppList = blockedAppList;
    }

    public void setDevModeBlocked(Boolean isDevModeBlocked) {
        this.isDevModeBlocked = isDevModeBlocked;
    }

    public void setIsAdbBlocked(boolean isAdbBlocked) {
        this.isAdbBlocked = isAdbBlocked;
    }

    public void setIsFactoryResetBlocked(Boolean isFactoryResetBlocked) {
        this.isFactoryResetBlocked = isFactoryResetBlocked;
    }

}
