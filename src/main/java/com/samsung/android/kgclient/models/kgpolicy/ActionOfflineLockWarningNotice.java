/*
 * Gson model of an offline-lock warning notice, filled from the emailAddress, phoneNumber and
 * message keys; each getter returns null when its key was absent.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class ActionOfflineLockWarningNotice {

    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("message")
    private String message;

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
