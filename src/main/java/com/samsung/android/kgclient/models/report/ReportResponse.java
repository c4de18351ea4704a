/*
 * Gson model of the server's reply to a report, exposing only its timestamp.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

public class ReportResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("code")
    private String code;
    @SerializedName("serverTimestamp")
    private Long serverTimestamp;

    /**
     * Returns 0 when the server sent no timestamp, instead of unboxing null.
     */
    public long getServerTimestamp() {
        return serverTimestamp == null ? 0 : serverTimestamp;
    }
}
