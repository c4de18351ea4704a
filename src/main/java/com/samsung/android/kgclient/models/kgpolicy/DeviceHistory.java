/*
 * Carries device history lists (boot-complete values, lock status, network availability and push
 * entries) that KGPolicyRequest sends under "deviceHistory". Getters and setters hand over the
 * list references themselves, so a change made to a list after setting it shows up in the request.
 * A list left unset stays null.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceHistory {

    /**
     * Stores raw Long values with no unit or ordering applied here.
     */
    @SerializedName("bootComplete")
    private List<Long> bootComplete;
    @SerializedName("lockStatus")
    private List<LockStatus> lockStatus;
    @SerializedName("networkAvailability")
    private List<NetworkAvailability> networkAvailability;
    @SerializedName("push")
    private List<Push> push;

    public List<Long> getBootComplete() {
        return bootComplete;
    }

    public List<LockStatus> getLockStatus() {
        return lockStatus;
    }

    public List<NetworkAvailability> getNetworkAvailability() {
        return networkAvailability;
    }

    public List<Push> getPush() {
        return push;
    }

    public void setBootComplete(List<Long> bootComplete) {
        this.bootComplete = bootComplete;
    }

    public void setLockStatus(List<LockStatus> lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setNetworkAvailability(List<NetworkAvailability> networkAvailability) {
        this.networkAvailability = networkAvailability;
    }

    public void setPush(List<Push> push) {
        this.push = push;
    }

}
