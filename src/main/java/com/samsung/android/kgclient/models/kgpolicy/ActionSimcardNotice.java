/*
 * Gson model of a SIM card notice with a phone number and a message, each null when missing from
 * the JSON.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class ActionSimcardNotice {

    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
