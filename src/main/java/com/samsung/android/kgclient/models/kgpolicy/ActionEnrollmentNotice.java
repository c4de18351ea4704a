/*
 * Gson model of an enrollment notice: a name, phone number, message and alwaysShow flag, read from
 * same-named JSON keys. The string getters return null for missing keys.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class ActionEnrollmentNotice {

    @SerializedName("name")
    private String name;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("message")
    private String message;
    @SerializedName("alwaysShow")
    private Boolean alwaysShow;

    /**
     * Returns false when unset, so callers never unbox a null.
     */
    public Boolean getAlwaysShow() {
        return alwaysShow == null ? false : alwaysShow;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
