/*
 * Names a download-app action and lists the Application entries it covers, filled by Gson from the
 * annotated keys or by the setters. getApplicationList returns the stored list itself, or null
 * when the key was absent.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionDownloadApp {
    @SerializedName("applicationList")
    private List<Application> applicationList;
    @SerializedName("name")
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
