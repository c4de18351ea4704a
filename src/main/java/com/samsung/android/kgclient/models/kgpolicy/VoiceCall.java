package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

/**
 * Incoming and outgoing voice call flags. Each getter reports false when unset and never returns
 * null.
 */
public class VoiceCall {

    @SerializedName("outgoing")
    private Boolean outgoing;
    @SerializedName("incomming")
    private Boolean incoming;

    public Boolean getIncoming() {
        return incoming == null ? false : incoming;
    }

    public Boolean getOutgoing() {
        return outgoing == null ? false : outgoing;
    }

    public void setIncoming(Boolean incoming) {
        this.incoming = incoming;
    }

    public void setOutgoing(Boolean outgoing) {
        this.outgoing = outgoing;
    }
}
