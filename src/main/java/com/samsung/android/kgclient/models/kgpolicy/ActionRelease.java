/*
 * Gson model of a release action holding one message, which is null when the JSON omits it.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class ActionRelease {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
