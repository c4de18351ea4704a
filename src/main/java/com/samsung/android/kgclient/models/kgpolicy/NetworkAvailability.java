package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

/**
 * One network change: the network type, "connected" or "disconnected", at time (ms).
 */
public class NetworkAvailability {

    @SerializedName("type")
    public String type;
    @SerializedName("state")
    public String state;
    @SerializedName("time")
    public long time;
}
