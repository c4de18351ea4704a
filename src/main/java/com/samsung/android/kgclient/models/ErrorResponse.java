package com.samsung.android.kgclient.models;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {

    @SerializedName("code")
    private Integer code;

    /**
     * Returns 0 when unset, so a default response never unboxes a null.
     */
    public Integer getCode() {
        return code == null ? 0 : code;
    }
}
