/*
 * Adds lock, warning and maximum key lifetime values to the fields inherited from ActionLock; Gson
 * fills both the inherited keys and the new keys from one JSON object. Each getter turns a missing
 * value into 0, so callers never see null, and passing null to a setter also reads back as 0.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class ActionOfflineLockControl extends ActionLock {

    @SerializedName("lockTime")
    private Integer lockTime;

    @SerializedName("warningTime")
    private Integer warningTime;

    @SerializedName("maxKeyLifeTime")
    private Integer maxKeyLifeTime;

    public Integer getLockTime() {
        return this.lockTime == null ? 0 : lockTime;
    }

    public Integer getMaxKeyLifeTime() {
        return this.maxKeyLifeTime == null ? 0 : maxKeyLifeTime;
    }

    public Integer getWarningTime() {
        return this.warningTime == null ? 0 : warningTime;
    }

    public void setLockTime(Integer lockTime) {
        this.lockTime = lockTime;
    }

    public void setMaxKeyLifeTime(Integer maxKeyLifeTime) {
        this.maxKeyLifeTime = maxKeyLifeTime;
    }

    public void setWarningTime(Integer warningTime) {
        this.warningTime = warningTime;
    }

}
