/*
 * Gson model holding one icon checksum, which is null when the JSON omits it.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class ActionCustomizeIcon {

    @SerializedName("checksum")
    private String checksum;

    public String getChecksum() {
        return checksum;
    }
}
