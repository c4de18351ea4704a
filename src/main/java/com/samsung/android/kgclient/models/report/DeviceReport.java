/*
 * Gson model grouping device-level report data: carriers, SIM change history, a DeviceInfo, lock
 * events and a FOTA reminder flag. It nests DeviceInfo, SimChange and LockReport objects, and each
 * one maps to its own JSON object or array.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceReport {

    @SerializedName("currentCarrier")
    private List<String> currentCarrier;

    @SerializedName("simChanges")
    private List<SimChange> simChanges;

    @SerializedName("deviceInfo")
    private DeviceInfo deviceInfo;

    /**
     * Serialized as isFOTAReminderStarted and assigned through setFotaReminderStarted; because it
     * is a Boolean, it stays null until then.
     */
    @SerializedName("isFOTAReminderStarted")
    private Boolean isFotaReminderStarted;
    @SerializedName("lockReports")
    private List<LockReport> lockReports;

    public List<String> getCurrentCarrier() {
        return this.currentCarrier;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this report.
     */
    public List<LockReport> getLockReports() {
        return lockReports;
    }

    public List<SimChange> getSimChanges() {
        return this.simChanges;
    }

    public void setCurrentCarrier(List<String> currentCarrier) {
        this.currentCarrier = currentCarrier;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setFotaReminderStarted(Boolean fotaReminderStarted) {
        this.isFotaReminderStarted = fotaReminderStarted;
    }

    public void setLockReports(List<LockReport> lockReports) {
        this.lockReports = lockReports;
    }

    public void setSimChanges(List<SimChange> simChanges) {
        this.simChanges = simChanges;
    }
}
