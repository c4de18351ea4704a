package com.samsung.android.prilelio.models.report;

import d4.b;

import java.util.List;

public class AppliedActionForApp extends AppliedAction {

    @b("applicationList")
    private List<ApplicationReport> applicationList;

    public List<ApplicationReport> getApplicationList() {
        return this.applicationList;
    }

    /**
     * Keeps the given list itself, so later changes to it show through here.
     */
    public void setApplicationList(List<ApplicationReport> applicationList) {
        this.applicationList = applicationList;
    }
}
