/*
 * Holds a root-of-trust result: a BL state string, a verified flag, extra info and an error code.
 * Only verified has a value when its key is missing.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class RotInfo {

    @SerializedName("blState")
    private String blState;
    /**
     * This is a primitive, so a missing key leaves it at Java's default of false instead of null.
     */
    @SerializedName("verified")
    private boolean verified;
    /**
     * Bound to the JSON key "extra" rather than to the field name; it is null when that key is
     * absent.
     */
    @SerializedName("extra")
    private RotExtraInfo extraInfo;
    @SerializedName("errorCode")
    private String errorCode;

    public String getBlState() {
        return blState;
    }

    public String getErrorCode() {
        // Returned raw, so it may be null.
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
