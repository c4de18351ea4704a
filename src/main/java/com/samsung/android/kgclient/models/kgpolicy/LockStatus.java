package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

/**
 * One lock state change: "locked" or "unlocked" at time (ms).
 */
public class LockStatus {

    @SerializedName("state")
    public String state;
    @SerializedName("time")
    public long time;
}
