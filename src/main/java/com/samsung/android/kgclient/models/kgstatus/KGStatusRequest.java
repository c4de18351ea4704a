/*
 * Builds the body of a status request: device identifier, TA version, OTP bit, certificate request
 * flag, agent version, encrypted nonce, server info and enroll source. It has only setters, so it
 * is written by callers and read only by Gson's serialization.
 */
package com.samsung.android.kgclient.models.kgstatus;

import com.samsung.android.kgclient.models.DeviceIdentifier;

import com.google.gson.annotations.SerializedName;

public class KGStatusRequest {

    @SerializedName("deviceIdentifier")
    private DeviceIdentifier deviceIdentifier;
    @SerializedName("kgtaVersion")
    private Integer kgTaVersion;
    @SerializedName("otpBit")
    private String otpBit;
    /**
     * This is a primitive, so it is always serialized, as false when never set.
     */
    @SerializedName("requestCert")
    private boolean requestCert;
    /**
     * Boxed fields left unset stay null, and with Gson's default settings null fields are left out
     * of the JSON.
     */
    @SerializedName("agentVersionCode")
    private Long agentVersionCode;
    @SerializedName("encDeviceNonce")
    private String encDeviceNonce;
    /**
     * Nests the ServerInfo message and token as a sub-object under "serverInfo".
     */
    @SerializedName("serverInfo")
    private ServerInfo serverInfo;
    @SerializedName("enrollSource")
    private String enrollSource;


    public void setAgentVersionCode(Long agentVersionCode) {
        this.agentVersionCode = agentVersionCode;
    }

    public void setDeviceIdentifier(DeviceIdentifier deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public void setEncDeviceNonce(String encDeviceNonce) {
        this.encDeviceNonce = encDeviceNonce;
    }

    public void setKgTaVersion(Integer kgTaVersion) {
        this.kgTaVersion = kgTaVersion;
    }

    public void setOtpBit(String otpBit) {
        this.otpBit = otpBit;
    }

    public void setRequestCert(boolean requestCert) {
        this.requestCert = requestCert;
    }

    public void setServerInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public void setEnrollSource(String enrollSource) {
        this.enrollSource = enrollSource;
    }
}
