package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * Incoming and outgoing voice call flags. Each getter reports false when unset and never returns
 * null.
 */
public class VoiceCall {

    @b("outgoing")
    private Boolean outgoing;
    @b("incomming")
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
