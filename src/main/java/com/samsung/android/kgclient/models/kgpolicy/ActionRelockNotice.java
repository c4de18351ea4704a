/*
 * Holds a relock notice action from JSON: a name, phone number, message, reminder time and three
 * display flags. No getter here supplies a default. Each returns the field as Gson or the setter
 * left it, so every value, including the flags and the reminder time, is null when its key is
 * absent.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class ActionRelockNotice {

    @SerializedName("name")
    private String name;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("message")
    private String message;

    @SerializedName("relockReminderTime")
    private Long relockReminderTime;

    @SerializedName("enableContactInformation")
    private Boolean enableContactInformation;

    @SerializedName("enableAdvancedSupportMethods")
    private Boolean enableAdvancedSupportMethods;

    /**
     * The JSON key is enableFullscreen with a lower-case s, while the field and its accessors use
     * FullScreen; renaming the field keeps the mapping, but changing the annotation would stop the
     * key from being read.
     */
    @SerializedName("enableFullscreen")
    private Boolean enableFullScreen;

    public Boolean getEnableAdvancedSupportMethods() {
        return enableAdvancedSupportMethods;
    }

    public Boolean getEnableContactInformation() {
        return enableContactInformation;
    }

    public Boolean getEnableFullScreen() {
        return enableFullScreen;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Long getRelockReminderTime() {
        return relockReminderTime;
    }

    public void setEnableAdvancedSupportMethods(Boolean enableAdvancedSupportMethods) {
        this.enableAdvancedSupportMethods = enableAdvancedSupportMethods;
    }

    public void setEnableContactInformation(Boolean enableContactInformation) {
        this.enableContactInformation = enableContactInformation;
    }

    public void setEnableFullScreen(Boolean enableFullScreen) {
        this.enableFullScreen = enableFullScreen;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRelockReminderTime(Long relockReminderTime) {
        this.relockReminderTime = relockReminderTime;
    }

}
