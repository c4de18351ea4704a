/*
 * Describes one application entry parsed by Gson. Its getters replace missing numeric and boolean
 * values with defaults (0 and false), while string fields come back as parsed.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class Application {

    @SerializedName("autoLaunch")
    private Boolean autoLaunch;

    /**
     * Gson builds this class through its implicit no-argument constructor, so the initializer runs
     * and a missing approvalId key leaves "" instead of null.
     */
    @SerializedName("approvalId")
    private String approvalId = "";

    @SerializedName("checkSum")
    private String checkSum;
    @SerializedName("name")
    private String name;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("signature")
    private String signature;
    @SerializedName("size")
    private Integer size;
    @SerializedName("version")
    private Integer version;

    public String getApprovalId() {
        return approvalId;
    }

    public String getCheckSum() {
        return checkSum;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * A missing size gives 0 rather than null, so callers can unbox the result without a null
     * check. A size of 512 sent by the server comes back as 512.
     */
    public Integer getSize() {
        return size == null ? 0 : size;
    }

    /**
     * Follows the same rule as getSize: a missing version gives 0, so any version the server sends
     * compares greater than or equal to it.
     */
    public Integer getVersion() {
        return version == null ? 0 : version;
    }

    /**
     * A missing autoLaunch gives false, so auto-launch happens only when the JSON explicitly sets
     * it to true.
     */
    public Boolean isAutoLaunch() {
        return autoLaunch == null ? false : autoLaunch;
    }

    public void setApprovalId(String approvalId) {
        this.approvalId = approvalId;
    }

    public void setAutoLaunch(Boolean autoLaunch) {
        this.autoLaunch = autoLaunch;
    }

    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

}
