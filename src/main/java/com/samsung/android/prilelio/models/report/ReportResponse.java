package com.samsung.android.prilelio.models.report;

import d4.b;

public class ReportResponse {
    @b("message")
    private String message;
    @b("code")
    private String code;
    @b("serverTimestamp")
    private Long serverTimestamp;

    /**
     * A missing serverTimestamp reads as 0 instead of throwing on unboxing.
     */
    public long getServerTimestamp() {
        return serverTimestamp == null ? 0 : serverTimestamp;
    }
}
