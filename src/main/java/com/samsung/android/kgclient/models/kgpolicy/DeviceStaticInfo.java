/*
 * Outgoing Gson model describing the device: country, language, model name and type. It has only
 * setters because Gson reads the private fields directly by reflection, and fields never set stay
 * null.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class DeviceStaticInfo {

    @SerializedName("country")
    private String country;
    @SerializedName("language")
    private String language;
    @SerializedName("modelName")
    private String modelName;
    @SerializedName("type")
    private String type;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
