package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * Operation rules shared by Roaming. rcs and data default to false when unset, while voiceCall,
 * sms and mms may be null, so check them before reading their flags.
 */
public class SimOperation {

    @b("voiceCall")
    private VoiceCall voiceCall;
    @b("sms")
    private Sms sms;
    @b("rcs")
    private Boolean rcs;
    @b("data")
    private Boolean data;
    @b("mms")
    private Mms mms;

    public Boolean getData() {
        return data == null ? false : data;
    }

    public Mms getMms() {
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
