/*
 * Gson model of network, SIM and time-zone state captured for a DeviceReport, with plain getters
 * and setters and no other logic.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceInfo {
    @SerializedName("currentNetwork")
    private String currentNetwork;
    @SerializedName("timezone")
    private String timezone;
    /**
     * Each SIM is one string entry. The setter stores the caller's list itself, so later changes
     * to that list show up here.
     */
    @SerializedName("simInfo")
    private List<String> simInfo;
    /**
     * The JSON key is VPNenabled, with this exact case. As a primitive, the field is false unless
     * it is set and always carries a value.
     */
    @SerializedName("VPNenabled")
    private boolean vpnEnabled;
    /**
     * Mobile data state is kept as a string, not a boolean, so it holds whatever text the caller
     * stores.
     */
    @SerializedName("mobileData")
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
