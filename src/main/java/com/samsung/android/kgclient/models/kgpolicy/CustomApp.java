/*
 * Pairs a package name with a customAppUrl string for one custom app entry, in the list returned
 * by KGPolicyResponse.getCustomAppUrlList.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class CustomApp {

    @SerializedName("customAppUrl")
    private String customAppUrl;
    @SerializedName("packageName")
    private String packageName;

    public String getCustomAppUrl() {
        return customAppUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setCustomAppUrl(String customAppUrl) {
        this.customAppUrl = customAppUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
