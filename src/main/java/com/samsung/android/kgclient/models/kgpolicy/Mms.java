/*
 * Carries the MMS incoming and outgoing flags of a SIM policy, read from JSON by Gson; both
 * getters report false whenever a flag is absent.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class Mms {

    /**
     * The JSON key is spelled "incomming" and must stay that way to match the payload.
     */
    @SerializedName("incomming")
    private Boolean incoming;
    @SerializedName("outgoing")
    private Boolean outgoing;

    public Boolean getIncoming() {
        // A null field, whether the key was absent or set to null, reads as false.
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
