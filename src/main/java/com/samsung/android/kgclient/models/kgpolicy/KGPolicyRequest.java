/*
 * Request body for a policy fetch, serialized by Gson under the keys shown. Callers fill it
 * through setters. osVersion and build are captured from Build when the object is constructed.
 * Several fields have setters but no getters, so they only leave this object through
 * serialization. Gson omits null object fields by default, so any field left unset is simply not
 * in the JSON.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import android.os.Build;

import com.samsung.android.kgclient.models.DeviceIdentifier;
import com.samsung.android.kgclient.models.report.DeviceReport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KGPolicyRequest {

    @SerializedName("agentVersion")
    private String agentVersion;
    @SerializedName("buyerCode")
    private String buyerCode;
    @SerializedName("caller")
    private String caller;
    @SerializedName("cscVersion")
    private String cscVersion;
    @SerializedName("deviceHistory")
    private DeviceHistory deviceHistory;
    @SerializedName("deviceIdentifier")
    private DeviceIdentifier deviceIdentifier;
    @SerializedName("deviceReport")
    private DeviceReport deviceReport;
    @SerializedName("deviceStaticInfo")
    private DeviceStaticInfo deviceStaticInfo;
    @SerializedName("encDeviceNonce")
    private String encDeviceNonce;
    @SerializedName("firstApiLevel")
    private Integer firstApiLevel;
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("kgLockscreen")
    private Integer kgLockscreen;
    /**
     * The JSON key is "kgtaVersion" with a lowercase t, while the Java name is kgTaVersion.
     * Renaming the field is safe, but the annotation must stay as it is.
     */
    @SerializedName("kgtaVersion")
    private Integer kgTaVersion;
    /**
     * Gson serializes final fields, so these two values are read from Build.VERSION.RELEASE and
     * Build.DISPLAY when the request is created and are always sent.
     */
    @SerializedName("osVersion")
    private final String osVersion = Build.VERSION.RELEASE;
    @SerializedName("build")
    private final String build = Build.DISPLAY;
    @SerializedName("pushId")
    private String pushId;
    @SerializedName("refreshErrorHistory")
    private List<String> refreshErrorHistory;
    /**
     * Unlike the boxed fields, this primitive is never null, so the JSON always contains
     * requestServerMsg, false unless set.
     */
    @SerializedName("requestServerMsg")
    private boolean requestServerMsg;
    /**
     * The Java field rotInfo is sent under the short key "rot".
     */
    @SerializedName("rot")
    private RotInfo rotInfo;
    @SerializedName("salesCode")
    private String salesCode;
    @SerializedName("serverMsg")
    private String serverMsg;
    /**
     * hotpKeyHash and the two "blocked" flags are write-only here. They are set through
     * sethotpKeyHash, setFactoryResetBlocked and setFirmwareRecoveryBlocked.
     */
    @SerializedName("hotpKeyHash")
    private String hotpKeyHash;
    @SerializedName("isFactoryResetBlocked")
    private Boolean isFactoryResetBlocked;
    @SerializedName("isFirmwareRecoveryBlocked")
    private Boolean isFirmwareRecoveryBlocked;

    public String getAgentVersion() {
        return agentVersion;
    }

    public String getBuild() {
        return build;
    }

    public String getCaller() {
        return caller;
    }

    public DeviceHistory getDeviceHistory() {
        return deviceHistory;
    }

    public DeviceIdentifier getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public DeviceReport getDeviceReport() {
        return deviceReport;
    }

    public DeviceStaticInfo getDeviceStaticInfo() {
        return deviceStaticInfo;
    }

    public String getEncDeviceNonce() {
        return encDeviceNonce;
    }

    public Integer getFirstApiLevel() {
        return firstApiLevel;
    }

    /**
     * The IMSI accessors read and write the lowercase field that is serialized as "imsi".
     */
    public String getIMSI() {
        return imsi;
    }

    public Integer getKgLockscreen() {
        return kgLockscreen;
    }

    public Integer getKgTaVersion() {
        return kgTaVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPushId() {
        return pushId;
    }

    public List<String> getRefreshErrorHistory() {
        return refreshErrorHistory;
    }

    public RotInfo getRotInfo() {
        return rotInfo;
    }

    public String getServerMsg() {
        return serverMsg;
    }

    public void setAgentVersion(String agentVersion) {
        this.agentVersion = agentVersion;
    }

    /**
     * buyerCode, cscVersion and salesCode have setters only, so code cannot read them back from
     * this object.
     */
    public void setBuyerCode(String buyerCode) {
        this.buyerCode = buyerCode;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setCscVersion(String cscVersion) {
        this.cscVersion = cscVersion;
    }

    public void setDeviceHistory(DeviceHistory deviceHistory) {
        this.deviceHistory = deviceHistory;
    }

    public void setDeviceIdentifier(DeviceIdentifier deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setDeviceReport(DeviceReport deviceReport) {
        this.deviceReport = deviceReport;
    }

    public void setDeviceStaticInfo(DeviceStaticInfo deviceStaticInfo) {
        this.deviceStaticInfo = deviceStaticInfo;
    }

    public void setEncDeviceNonce(String encDeviceNonce) {
        this.encDeviceNonce = encDeviceNonce;
    }

    /**
     * Writes the field serialized as "isFactoryResetBlocked". Leaving it unset, or passing null,
     * leaves the key out of the JSON rather than sending false.
     */
    public void setFactoryResetBlocked(Boolean factoryResetBlocked) {
        isFactoryResetBlocked = factoryResetBlocked;
    }

    public void setFirmwareRecoveryBlocked(Boolean firmwareRecoveryBlocked) {
        isFirmwareRecoveryBlocked = firmwareRecoveryBlocked;
    }

    public void setFirstApiLevel(Integer firstApiLevel) {
        this.firstApiLevel = firstApiLevel;
    }

    public void setIMSI(String IMSI) {
        this.imsi = IMSI;
    }

    public void setKgLockscreen(Integer kgLockscreen) {
        this.kgLockscreen = kgLockscreen;
    }

    public void setKgTaVersion(Integer kgTaVersion) {
        this.kgTaVersion = kgTaVersion;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setRefreshErrorHistory(List<String> refreshErrorHistory) {
        this.refreshErrorHistory = refreshErrorHistory;
    }

    public void setRequestServerMsg(boolean requestServerMsg) {
        this.requestServerMsg = requestServerMsg;
    }

    public void setRotInfo(RotInfo rotInfo) {
        this.rotInfo = rotInfo;
    }

    public void setSalesCode(String salesCode) {
        this.salesCode = salesCode;
    }

    public void setServerMsg(String serverMsg) {
        this.serverMsg = serverMsg;
    }

    /**
     * The lowercase "h" in this method name does not affect serialization, which uses the
     * "hotpKeyHash" key.
     */
    public void sethotpKeyHash(String sethotpKeyHash) {
        this.hotpKeyHash = sethotpKeyHash;
    }
}
