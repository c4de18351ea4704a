/*
 * Gson model of the message shown while locked, read from the phoneNumber, email and message keys;
 * getters return null for keys the JSON lacks.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class LockMessage {

    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("email")
    private String email;
    @SerializedName("message")
    private String message;

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
