package com.samsung.android.prilelio.models.report;

import d4.b;

/**
 * All fields are package-visible. When never set, time defaults to 0 and both flags default to
 * false.
 */
public class LockReport {
    @b("type")
    String type;
    @b("time")
    long time;
    @b("lock")
    boolean lock;
    @b("unlockViaPin")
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
