/*
 * Holds one policy entry (action, TA state and timestamp) bound to JSON by Gson. Only the
 * timestamp is defaulted; the two strings come back as stored.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class PolicyInfo {

    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("action")
    private String action;
    @SerializedName("kgTaState")
    private String kgTaState;

    public String getAction() {
        // Not defaulted: returns null when "action" was absent.
        return action;
    }

    public String getKgTaState() {
        return kgTaState;
    }

    public Long getTimestamp() {
        // An absent timestamp yields 0L, because the int 0 and the Long are promoted to long and
        // then boxed.
        return timestamp == null ? 0 : timestamp;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setKgTaState(String kgTaState) {
        this.kgTaState = kgTaState;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
