/*
 * One lock-screen customer app entry from DisplayCustomerApp's list: a package name, a public key
 * string and a display name, as Gson parsed them.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class LockscreenApp {

    @SerializedName("customerAppPackageName")
    private String customerAppPackageName;
    @SerializedName("customerAppPublicKey")
    private String customerAppPublicKey;
    @SerializedName("customizedName")
    private String customizedName;

    /**
     * Gson can create instances through this no-argument constructor. Since there are no setters,
     * the fields get values only from parsing and stay null for any missing key.
     */
    public LockscreenApp() {
    }

    public String getCustomerAppPackageName() {
        return customerAppPackageName;
    }

    public String getCustomerAppPublicKey() {
        return customerAppPublicKey;
    }

    public String getCustomizedName() {
        return customizedName;
    }
}
