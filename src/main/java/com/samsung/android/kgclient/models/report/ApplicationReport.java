/*
 * Gson model describing one installed application in a report: its identity and version data,
 * install and update times, an error code, and an ActionResult for what was done to it.
 * AppliedActionForApp carries a list of these under applicationList.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

public class ApplicationReport {

    @SerializedName("packageName")
    private String packageName;
    @SerializedName("appName")
    private String appName;
    @SerializedName("checksum")
    private String checksum;
    @SerializedName("versionName")
    private String versionName;
    /**
     * Stored as a Long, which Gson leaves null when the key is missing; getVersionCode unboxes it
     * to a primitive long.
     */
    @SerializedName("versionCode")
    private Long versionCode;
    @SerializedName("lastUpdateTime")
    private Long lastUpdateTime;
    @SerializedName("firstInstallTime")
    private Long firstInstallTime;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("actionResult")
    private ActionResult actionResult;

    public ActionResult getActionResult() {
        return this.actionResult;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    /**
     * Unboxes the stored Long to a primitive long, as getLastUpdateTime and getVersionCode do.
     */
    public long getFirstInstallTime() {
        return this.firstInstallTime;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setActionResult(ActionResult actionResult) {
        this.actionResult = actionResult;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Takes a primitive long, so after this call the field is never null; setLastUpdateTime works
     * the same way.
     */
    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Unlike the time setters, this takes a boxed Long, so null can be stored here.
     */
    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
