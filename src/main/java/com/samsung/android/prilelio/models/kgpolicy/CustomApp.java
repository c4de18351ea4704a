package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * Both fields stay null until set; nothing here checks the URL or the package name.
 */
public class CustomApp {

    @b("customAppUrl")
    private String customAppUrl;
    @b("packageName")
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
