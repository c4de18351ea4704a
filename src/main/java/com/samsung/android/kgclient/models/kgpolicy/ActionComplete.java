/*
 * Carries a named completion action and its completeMsg text, filled by Gson from the annotated
 * JSON keys or by the setters; either field is null when its key is absent.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class ActionComplete {

    @SerializedName("name")
    private String name;

    @SerializedName("completeMsg")
    private String completeMsg;

    public String getCompleteMsg() {
        return completeMsg;
    }

    public String getName() {
        return name;
    }

    public void setCompleteMsg(String completeMsg) {
        this.completeMsg = completeMsg;
    }

    public void setName(String name) {
        this.name = name;
    }

}
