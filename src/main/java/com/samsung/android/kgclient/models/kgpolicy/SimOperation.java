/*
 * Describes which SIM operations apply: voice call, SMS and MMS, each with incoming and outgoing
 * flags, plus the rcs and data flags. Roaming builds on this class. The nested objects may be
 * null, while each nested getter defaults its own flags to false.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class SimOperation {

    @SerializedName("voiceCall")
    private VoiceCall voiceCall;
    @SerializedName("sms")
    private Sms sms;
    @SerializedName("rcs")
    private Boolean rcs;
    @SerializedName("data")
    private Boolean data;
    @SerializedName("mms")
    private Mms mms;

    public Boolean getData() {
        // A missing or null "data" key reads as false, and "rcs" is handled the same way.
        return data == null ? false : data;
    }

    public Mms getMms() {
        // Returns null when "mms" was absent, so check before calling its getters; getSms and
        // getVoiceCall behave the same.
        return mms;
    }

    public Boolean getRcs() {
        return rcs == null ? false : rcs;
    }

    public Sms getSms() {
        return sms;
    }

    public VoiceCall getVoiceCall() {
        return voiceCall;
    }

    public void setData(Boolean data) {
        this.data = data;
    }

    public void setMms(Mms mms) {
        this.mms = mms;
    }

    public void setRcs(Boolean rcs) {
        this.rcs = rcs;
    }

    public void setSms(Sms sms) {
        this.sms = sms;
    }

    public void setVoiceCall(VoiceCall voiceCall) {
        this.voiceCall = voiceCall;
    }
}
