package com.samsung.android.prilelio.models.report;

import d4.b;

import java.util.List;

/**
 * vpnEnabled is a primitive, so it is always present and defaults to false. The string fields and
 * simInfo stay null until set.
 */
public class DeviceInfo {
    @b("currentNetwork")
    private String currentNetwork;
    @b("timezone")
    private String timezone;
    @b("simInfo")
    private List<String> simInfo;
    @b("VPNenabled")
    private boolean vpnEnabled;
    @b("mobileData")
    private String mobileData;

    public String getMobileData() {
        return this.mobileData;
    }

    public String getCurrentNetwork() {
        return this.currentNetwork;
    }

    public List<String> getSimInfo() {
        return this.simInfo;
    }

    public String getTimezone() {
        return this.timezone;
    }

    public boolean isVpnEnabled() {
        return this.vpnEnabled;
    }

    public void setCurrentNetwork(String currentNetwork) {
        this.currentNetwork = currentNetwork;
    }

    public void setMobileData(String mobileData) {
        this.mobileData = mobileData;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setSimInfo(List<String> simInfo) {
        this.simInfo = simInfo;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setVpnEnabled(boolean vpnEnabled) {
        this.vpnEnabled = vpnEnabled;
    }
}
