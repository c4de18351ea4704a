/*
 * Holds support display options: a primary option string, the customer-app display settings and
 * the download-policy flag. Only the flag has a default.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class SupportOptions {

    @SerializedName("primarySupportOption")
    private String primarySupportOption;
    /**
     * Not defaulted: it is null when the key was absent.
     */
    @SerializedName("displayCustomerApp")
    private DisplayCustomerApp displayCustomerApp;
    @SerializedName("displayDownloadPolicy")
    private Boolean displayDownloadPolicy;

    public DisplayCustomerApp getDisplayCustomerApp() {
        return displayCustomerApp;
    }

    public Boolean getDisplayDownloadPolicy() {
        // Defaults to true rather than false, so the download policy shows unless the payload sets
        // it to false.
        return displayDownloadPolicy == null ? true : displayDownloadPolicy;
    }

    public String getPrimarySupportOption() {
        // Returns the raw string, which may be null.
        return primarySupportOption;
    }

    public void setDisplayCustomerApp(DisplayCustomerApp displayCustomerApp) {
        this.displayCustomerApp = displayCustomerApp;
    }

    public void setDisplayDownloadPolicy(Boolean displayDownloadPolicy) {
        this.displayDownloadPolicy = displayDownloadPolicy;
    }

    public void setPrimarySupportOption(String primarySupportOption) {
        this.primarySupportOption = primarySupportOption;
    }
}
