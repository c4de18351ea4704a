/*
 * Gson model of a custom licence agreement: a title and a body, each null when absent.
 */
package com.samsung.android.kgclient.models.kgstatus;

import com.google.gson.annotations.SerializedName;

public class CustomEula {

    @SerializedName("title")
    private String title;
    @SerializedName("body")
    private String body;

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }
}
