/*
 * Gson model of one lock or unlock event: a type string, a time, whether it locked, and whether
 * unlocking went through a PIN.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

public class LockReport {
    @SerializedName("type")
    String type;
    /**
     * Primitive fields default to 0 and false, so an event built without setters reports time 0
     * and both flags false.
     */
    @SerializedName("time")
    long time;
    @SerializedName("lock")
    boolean lock;
    @SerializedName("unlockViaPin")
    boolean unlockViaPin;

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isUnlockViaPin() {
        return unlockViaPin;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnlockViaPin(boolean unlockViaPin) {
        this.unlockViaPin = unlockViaPin;
    }
}
