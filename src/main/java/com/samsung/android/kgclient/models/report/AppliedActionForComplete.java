/*
 * Applied action that adds one TA error code string, serialized as errorTACode, next to the
 * inherited time, name and result fields.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

public class AppliedActionForComplete extends AppliedAction {

    @SerializedName("errorTACode")
    private String errorTACode;

    public String getErrorTACode() {
        return this.errorTACode;
    }

    public void setErrorTACode(String errorTACode) {
        this.errorTACode = errorTACode;
    }
}
