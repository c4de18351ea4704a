package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

public class Application {

    @b("autoLaunch")
    private Boolean autoLaunch;

    /**
     * Starts as the empty string rather than null, though the setter still accepts null.
     */
    @b("approvalId")
    private String approvalId = "";

    @b("checkSum")
    private String checkSum;
    @b("name")
    private String name;
    @b("packageName")
    private String packageName;
    @b("signature")
    private String signature;
    @b("size")
    private Integer size;
    @b("version")
    private Integer version;

    public String getApprovalId() {
        return approvalId;
    }

    /**
     * checkSum and signature have no default and may be null.
     */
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
     * Absent size, version and autoLaunch read as 0, 0 and false, so callers cannot tell a missing
     * value from a real zero or false.
     */
    public Integer getSize() {
        return size == null ? 0 : size;
    }

    public Integer getVersion() {
        return version == null ? 0 : version;
    }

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
