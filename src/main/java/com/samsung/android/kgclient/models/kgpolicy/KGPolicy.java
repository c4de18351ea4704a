/*
 * Top-level policy object that Gson parses into four parts: actions, generalInfo, the "metaData"
 * key (read into metadata), and the policies list. Any part missing from the JSON comes back as
 * null from its getter.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KGPolicy {

    @SerializedName("actions")
    private Actions actions;
    @SerializedName("generalInfo")
    private GeneralInfo generalInfo;
    @SerializedName("metaData")
    private Metadata metadata;
    /**
     * The explicit null is the same as Java's default, so a missing "policies" key yields null,
     * not an empty list.
     */
    @SerializedName("policies")
    private List<PolicyInfo> policies = null;

    public Actions getActions() {
        return actions;
    }

    public GeneralInfo getGeneralInfo() {
        return generalInfo;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public List<PolicyInfo> getPolicies() {
        return policies;
    }

}
