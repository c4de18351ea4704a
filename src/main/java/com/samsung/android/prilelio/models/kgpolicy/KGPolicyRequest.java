package com.samsung.android.prilelio.models.kgpolicy;

import android.os.Build;

import com.samsung.android.prilelio.models.DeviceIdentifier;
import com.samsung.android.prilelio.models.report.DeviceReport;

import d4.b;

import java.util.List;

/**
 * buyerCode, cscVersion, salesCode, requestServerMsg, hotpKeyHash and both blocked flags have
 * setters but no getters, so they can be written here but not read back.
 */
public class KGPolicyRequest {

    @b("agentVersion")
    private String agentVersion;
    @b("buyerCode")
    private String buyerCode;
    @b("caller")
    private String caller;
    @b("cscVersion")
    private String cscVersion;
    @b("deviceHistory")
    private DeviceHistory deviceHistory;
    @b("deviceIdentifier")
    private DeviceIdentifier deviceIdentifier;
    @b("deviceReport")
    private DeviceReport deviceReport;
    @b("deviceStaticInfo")
    private DeviceStaticInfo deviceStaticInfo;
    @b("encDeviceNonce")
    private String encDeviceNonce;
    @b("firstApiLevel")
    private Integer firstApiLevel;
    @b("imsi")
    private String imsi;
    @b("kgLockscreen")
    private Integer kgLockscreen;
    /**
     * The field is kgTaVersion while the annotation spells kgtaVersion; changing one does not
     * change the other.
     */
    @b("kgtaVersion")
    private Integer kgTaVersion;
    /**
     * osVersion and build are final and read from Build once, when the object is created, and no
     * setter can change them.
     */
    @b("osVersion")
    private final String osVersion = Build.VERSION.RELEASE;
    @b("build")
    private final String build = Build.DISPLAY;
    @b("pushId")
    private String pushId;
    /**
     * Holds the caller's list itself, so later changes to that list show in the request.
     */
    @b("refreshErrorHistory")
    private List<String> refreshErrorHistory;
    /**
     * A primitive, so it is false until set and never null, unlike the Boolean flags below, which
     * stay null until set.
     */
    @b("requestServerMsg")
    private boolean requestServerMsg;
    @b("rot")
    private RotInfo rotInfo;
    @b("salesCode")
    private String salesCode;
    @b("serverMsg")
    private String serverMsg;
    @b("hotpKeyHash")
    private String hotpKeyHash;
    /**
     * The setters for these two are setFactoryResetBlocked and setFirmwareRecoveryBlocked, without
     * the is prefix.
     */
    @b("isFactoryResetBlocked")
    private Boolean isFactoryResetBlocked;
    @b("isFirmwareRecoveryBlocked")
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
     * The accessors use IMSI in upper case, while the field is imsi.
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
     * Named sethotpKeyHash, in lower case after set, so calls must match that spelling.
     */
    public void sethotpKeyHash(String sethotpKeyHash) {
        this.hotpKeyHash = sethotpKeyHash;
    }
}
