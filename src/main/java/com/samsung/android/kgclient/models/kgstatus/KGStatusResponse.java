/*
 * Holds a status response parsed by Gson: the signed SF policy, registration info with its
 * signature, timing values, EULA, lock info, an action, certificates and reboot/policy flags. The
 * numeric getters and the flag getters replace absent values with defaults. The strings and
 * objects come back raw.
 */
package com.samsung.android.kgclient.models.kgstatus;

import com.google.gson.annotations.SerializedName;

public class KGStatusResponse {

    @SerializedName("sfPolicy")
    private String sfPolicy;
    @SerializedName("sfPolicySignature")
    private String sfPolicySignature;
    private Long serverTime;
    private String regInfo;
    private String regInfoSignature;
    private CustomEula customEula;
    private String action;
    private Long endTime;
    private String completeMsg;
    private LockInfo lockInfo;
    /**
     * These two flags have different defaults: forceReboot reads true when absent, while
     * policyRequired reads false.
     */
    private Boolean forceReboot;
    private Boolean policyRequired;

    @SerializedName("certs")
    private ProvisioningCerts certs;

    public String getAction() {
        return action;
    }

    public ProvisioningCerts getCerts() {
        // No setter exists for certs, forceReboot, sfPolicy or sfPolicySignature, so their values
        // come only from parsing.
        return certs;
    }

    public String getCompleteMsg() {
        return completeMsg;
    }

    public CustomEula getCustomEula() {
        return customEula;
    }

    public Long getEndTime() {
        // Returns 0L when absent; getServerTime does the same.
        return endTime == null ? 0 : endTime;
    }

    public Boolean getForceReboot() {
        // An absent or null key yields true, so a reboot is assumed unless the payload says false.
        return forceReboot == null ? true : forceReboot;
    }

    public LockInfo getLockInfo() {
        return lockInfo;
    }

    public Boolean getPolicyRequired() {
        return policyRequired == null ? false : policyRequired;
    }

    public String getRegInfo() {
        return regInfo;
    }

    public String getRegInfoSignature() {
        return regInfoSignature;
    }

    public Long getServerTime() {
        return serverTime == null ? 0 : serverTime;
    }

    public String getSfPolicy() {
        return sfPolicy;
    }

    public String getSfPolicySignature() {
        return sfPolicySignature;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCompleteMsg(String completeMsg) {
        this.completeMsg = completeMsg;
    }

    public void setCustomEula(CustomEula customEula) {
        this.customEula = customEula;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setLockInfo(LockInfo lockInfo) {
        this.lockInfo = lockInfo;
    }

    public void setPolicyRequired(Boolean policyRequired) {
        this.policyRequired = policyRequired;
    }

    public void setRegInfo(String regInfo) {
        this.regInfo = regInfo;
    }

    public void setRegInfoSignature(String regInfoSignature) {
        this.regInfoSignature = regInfoSignature;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }
}
