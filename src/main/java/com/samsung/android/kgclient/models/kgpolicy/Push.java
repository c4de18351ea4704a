/*
 * Holds a push record's id and three timing values, bound to JSON by Gson. Unlike the sibling
 * models, it defaults nothing.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class Push {

    /**
     * The fields are public, so callers can read or write them directly as well as through the
     * accessors.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("diffTime")
    public Long diffTime;

    @SerializedName("receiveTime")
    public Long receiveTime;

    @SerializedName("sentTime")
    public Long sentTime;

    //region Getters and Setters
    public Long getDiffTime() {
        // May return null when the key was absent, and unboxing that null into a long throws
        // NullPointerException.
        return diffTime;
    }

    public String getId() {
        return id;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public Long getSentTime() {
        return sentTime;
    }

    public void setDiffTime(Long diffTime) {
        this.diffTime = diffTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSentTime(Long sentTime) {
        this.sentTime = sentTime;
    }
    //endregion
}
