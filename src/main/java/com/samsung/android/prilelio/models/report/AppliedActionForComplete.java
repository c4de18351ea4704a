package com.samsung.android.prilelio.models.report;

import d4.b;

/**
 * Adds an errorTACode to the base action. It stays null until set.
 */
public class AppliedActionForComplete extends AppliedAction {

    @b("errorTACode")
    private String errorTACode;

    public String getErrorTACode() {
        return this.errorTACode;
    }

    public void setErrorTACode(String errorTACode) {
        this.errorTACode = errorTACode;
    }
}
