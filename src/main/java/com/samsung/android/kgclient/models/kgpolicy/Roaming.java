/*
 * Extends the SIM operation flags for roaming with a sameAsLocal flag, which reads false when
 * absent.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class Roaming extends SimOperation {

    @SerializedName("sameAsLocal")
    private Boolean sameAsLocal;

    public Boolean getSameAsLocal() {
        return sameAsLocal == null ? false : sameAsLocal;
    }

    public void setSameAsLocal(Boolean sameAsLocal) {
        this.sameAsLocal = sameAsLocal;
    }
}
