/*
 * Gson model of a push message: id, type, timestamp, user id, signature and a nested Payload. The
 * getters return fields as parsed. timestamp is a boxed Long, so getTimestamp returns null rather
 * than 0 when the key is missing, and callers must check before unboxing.
 */
package com.samsung.android.kgclient.models.push;

import com.google.gson.annotations.SerializedName;

public class Message {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("timestamp")
    private Long timestamp;
    @SerializedName("userId")
    private String userId;
    @SerializedName("signature")
    private String signature;
    @SerializedName("payload")
    private Payload payload;

    public String getId() {
        return id;
    }

    public Payload getPayload() {
        return payload;
    }

    public String getSignature() {
        return signature;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
