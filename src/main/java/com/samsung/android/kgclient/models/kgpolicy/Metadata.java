/*
 * Policy metadata parsed by Gson. Its getters replace missing numbers with defaults (counter and
 * version become 1, serverTimestamp becomes 0), and setters allow direct assignment. kgId is
 * returned as parsed, or null.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class Metadata {

    @SerializedName("counter")
    private Integer counter;
    @SerializedName("kgId")
    private String kgId;
    @SerializedName("serverTimestamp")
    private Long serverTimestamp;
    @SerializedName("version")
    private Integer version;

    /**
     * A missing counter reads as 1, not 0, so code that compares counters treats an unnumbered
     * policy as the first one.
     */
    public Integer getCounter() {
        return counter == null ? 1 : counter;
    }

    public String getKgId() {
        return kgId;
    }

    /**
     * The int 0 is widened to long and boxed, so a missing timestamp returns 0L, and a sent value
     * such as 1700 returns 1700L.
     */
    public Long getServerTimestamp() {
        return serverTimestamp == null ? 0 : serverTimestamp;
    }

    /**
     * Like getCounter, a missing version defaults to 1.
     */
    public Integer getVersion() {
        return version == null ? 1 : version;
    }

    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    public void setKgId(String kgId) {
        this.kgId = kgId;
    }

    public void setServerTimestamp(Long serverTimestamp) {
        this.serverTimestamp = serverTimestamp;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

}
