/*
 * Groups the device restrictions: roaming and local SIM operations, allowed SIMs, and the lock
 * flags. Nested objects are returned raw and may be null. The Boolean flags are read through
 * getters that turn an absent value into false, so callers must null-check only the nested
 * objects.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class Restrictions {

    @SerializedName("roaming")
    private Roaming roaming;
    @SerializedName("local")
    private Local local;
    @SerializedName("allowedSim")
    private AllowedSim allowedSim;
    /**
     * The field name differs from its key "allowedSimRestrictionsEnabled". Only the key matters
     * for JSON; the field is reached in code through getAllowedSimRestrictionEnabled and
     * setAllowedSimRestrictionEnabled.
     */
    @SerializedName("allowedSimRestrictionsEnabled")
    private Boolean getAllowedSimRestrictionEnabled;
    @SerializedName("deviceLock")
    private Boolean deviceLock;
    @SerializedName("mobileNumLock")
    private Boolean mobileNumLock;

    public AllowedSim getAllowedSim() {
        // Returns null when "allowedSim" was absent, as do getLocal and getRoaming.
        return allowedSim;
    }

    public Boolean getAllowedSimRestrictionEnabled() {
        // Absent or null reads as false, so SIM restrictions count as off unless the payload says
        // true.
        return getAllowedSimRestrictionEnabled == null ? false : getAllowedSimRestrictionEnabled;
    }

    public Boolean getDeviceLock() {
        return deviceLock == null ? false : deviceLock;
    }

    public Local getLocal() {
        return local;
    }

    public Boolean getMobileNumLock() {
        return mobileNumLock == null ? false : mobileNumLock;
    }

    public Roaming getRoaming() {
        return roaming;
    }

    public void setAllowedSim(AllowedSim allowedSim) {
        this.allowedSim = allowedSim;
    }

    public void setAllowedSimRestrictionEnabled(Boolean getAllowedSimRestrictionEnabled) {
        // Passing null here makes the getter report false again rather than null.
        this.getAllowedSimRestrictionEnabled = getAllowedSimRestrictionEnabled;
    }

    public void setDeviceLock(Boolean deviceLock) {
        this.deviceLock = deviceLock;
    }

    public void setLocal(Local local) {
        this.local = local;
    }

    public void setMobileNumLock(Boolean mobileNumLock) {
        this.mobileNumLock = mobileNumLock;
    }

    public void setRoaming(Roaming roaming) {
        this.roaming = roaming;
    }
}
