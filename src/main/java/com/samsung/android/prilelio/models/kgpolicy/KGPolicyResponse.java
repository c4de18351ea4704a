package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

import java.util.List;

public class KGPolicyResponse {

    @b("customAppList")
    private List<CustomApp> customAppList;
    @b("customIconUrl")
    private String customIconUrl;
    @b("essPolicy")
    private String essPolicy;
    @b("kgPolicy")
    private String kgPolicy;
    @b("kgPolicySignature")
    private String kgPolicySignature;
    @b("sfPolicy")
    private String sfPolicy;
    @b("sfPolicySignature")
    private String sfPolicySignature;

    /**
     * Returns customAppList, a list of CustomApp entries rather than plain URLs, and may return
     * null.
     */
    public List<CustomApp> getCustomAppUrlList() {
        return customAppList;
    }

    public String getCustomIconUrl() {
        return customIconUrl;
    }

    public String getEssPolicy() {
        return essPolicy;
    }

    public String getKgPolicy() {
        return kgPolicy;
    }

    public String getKgPolicySignature() {
        return kgPolicySignature;
    }

    public String getSfPolicy() {
        return sfPolicy;
    }

    public String getSfPolicySignature() {
        return sfPolicySignature;
    }

    /**
     * Only kgPolicy has a setter; kgPolicySignature is left unchanged when the policy is replaced.
     */
    public void setKgPolicy(String policy) {
        kgPolicy = policy;
    }
}
