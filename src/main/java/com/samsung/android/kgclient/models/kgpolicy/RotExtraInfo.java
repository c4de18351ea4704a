/*
 * Outgoing Gson model with one timestamp; as a primitive long it stays 0 until set.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class RotExtraInfo {

    @SerializedName("timestamp")
    private long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
