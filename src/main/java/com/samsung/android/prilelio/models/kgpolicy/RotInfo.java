package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * Verification result. verified is a primitive, so it stays false unless set, while blState,
 * errorCode and extraInfo have no defaults and may be null.
 */
public class RotInfo {

    @b("blState")
    private String blState;
    @b("verified")
    private boolean verified;
    @b("extra")
    private RotExtraInfo extraInfo;
    @b("errorCode")
    private String errorCode;

    public String getBlState() {
        return blState;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public RotExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setBlState(String blState) {
        this.blState = blState;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtraInfo(RotExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
