package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

import java.util.List;

/**
 * Policy action listing applications. The list is returned as held, so it may be null, and changes
 * made to it change this object.
 */
public class ActionDownloadApp {
    @b("applicationList")
    private List<Application> applicationList;
    @b("name")
    private String name;

    public List<Application> getApplicationList() {
        return applicationList;
    }

    public String getName() {
        return name;
    }

    public void setApplicationList(List<Application> applicationList) {
        this.applicationList = applicationList;
    }

    public void setName(String name) {
        this.name = name;
    }

}
