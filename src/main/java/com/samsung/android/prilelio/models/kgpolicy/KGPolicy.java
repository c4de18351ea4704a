package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

import java.util.List;

/**
 * No setters, and every getter may return null. When absent, policies stays null rather than
 * becoming an empty list.
 */
public class KGPolicy {

    @b("actions")
    private Actions actions;
    @b("generalInfo")
    private GeneralInfo generalInfo;
    @b("metaData")
    private Metadata metadata;
    @b("policies")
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
