/*
 * Gson model of lock details in a status reply: company name, message, email address and phone
 * number, read from same-named keys. Each getter returns the raw field, so any absent key gives
 * null.
 */
package com.samsung.android.kgclient.models.kgstatus;

import com.google.gson.annotations.SerializedName;

public class LockInfo {

    @SerializedName("companyName")
    private String companyName;
    @SerializedName("message")
    private String message;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("phoneNumber")
    private String phoneNumber;

    public String getCompanyName() {
        return companyName;
    }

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
