package com.samsung.android.prilelio.models.kgstatus;

import com.samsung.android.prilelio.models.DeviceIdentifier;

import d4.b;

/**
 * Status request filled only through setters, with no getters. requestCert is a primitive and
 * stays false unless set, and every other field stays null until its setter is called.
 */
public class KGStatusRequest {

    @b("deviceIdentifier")
    private DeviceIdentifier deviceIdentifier;
    @b("kgtaVersion")
    private Integer kgTaVersion;
    @b("otpBit")
    private String otpBit;
    @b("requestCert")
    private boolean requestCert;
    @b("agentVersionCode")
    private Long agentVersionCode;
    @b("encDeviceNonce")
    private String encDeviceNonce;
    @b("serverInfo")
    private ServerInfo serverInfo;
    @b("enrollSource")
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
