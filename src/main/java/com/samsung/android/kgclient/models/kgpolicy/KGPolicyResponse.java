/*
 * Server response holding the policy payloads as raw strings, each next to its signature string,
 * plus custom app and icon URLs. This class neither parses nor verifies any of them. setKgPolicy
 * is the only setter, so kgPolicy is the one payload code can replace after parsing.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KGPolicyResponse {

    @SerializedName("customAppList")
    private List<CustomApp> customAppList;
    @SerializedName("customIconUrl")
    private String customIconUrl;
    @SerializedName("essPolicy")
    private String essPolicy;
    @SerializedName("kgPolicy")
    private String kgPolicy;
    @SerializedName("kgPolicySignature")
    private String kgPolicySignature;
    @SerializedName("sfPolicy")
    private String sfPolicy;
    @SerializedName("sfPolicySignature")
    private String sfPolicySignature;

    /**
     * Returns the list parsed from "customAppList", or null when that key is absent.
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
     * Replaces only the policy string; kgPolicySignature keeps its parsed value.
     */
    public void setKgPolicy(String policy) {
        kgPolicy = policy;
    }
}
