package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * Restriction set. The Boolean flags default to false when unset, but roaming, local and
 * allowedSim are returned as stored and may be null.
 */
public class Restrictions {

    @b("roaming")
    private Roaming roaming;
    @b("local")
    private Local local;
    @b("allowedSim")
    private AllowedSim allowedSim;
    @b("allowedSimRestrictionsEnabled")
    private Boolean getAllowedSimRestrictionEnabled;
    @b("deviceLock")
    private Boolean deviceLock;
    @b("mobileNumLock")
    private Boolean mobileNumLock;

    public AllowedSim getAllowedSim() {
        return allowedSim;
    }

    /**
     * Reads the getAllowedSimRestrictionEnabled field and reports false when it is unset.
     */
    public Boolean getAllowedSimRestrictionEnabled() {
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

    /**
     * Writes the field read by getAllowedSimRestrictionEnabled. Passing null makes that getter
     * report false.
     */
    public void setAllowedSimRestrictionEnabled(Boolean getAllowedSimRestrictionEnabled) {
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
