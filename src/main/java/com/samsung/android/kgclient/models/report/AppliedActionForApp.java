/*
 * Applied action that also carries a list of ApplicationReport entries under the key
 * applicationList, next to the inherited time, name and result.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppliedActionForApp extends AppliedAction {

    @SerializedName("applicationList")
    private List<ApplicationReport> applicationList;

    public List<ApplicationReport> getApplicationList() {
        return this.applicationList;
    }

    public void setApplicationList(List<ApplicationReport> applicationList) {
        this.applicationList = applicationList;
    }
}
