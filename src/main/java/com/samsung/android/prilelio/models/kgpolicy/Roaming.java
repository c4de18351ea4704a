package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * Roaming rules. They inherit the SIM operation flags and add sameAsLocal, which is false when
 * unset.
 */
public class Roaming extends SimOperation {

    @b("sameAsLocal")
    private Boolean sameAsLocal;

    public Boolean getSameAsLocal() {
        return sameAsLocal == null ? false : sameAsLocal;
    }

    public void setSameAsLocal(Boolean sameAsLocal) {
        this.sameAsLocal = sameAsLocal;
    }
}
