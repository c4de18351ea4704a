package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

/**
 * Relock notice action. Unlike most actions here, none of its getters substitute defaults, so
 * every value may be null.
 */
public class ActionRelockNotice {

    @b("name")
    private String name;

    @b("phoneNumber")
    private String phoneNumber;

    @b("message")
    private String message;

    @b("relockReminderTime")
    private Long relockReminderTime;

    @b("enableContactInformation")
    private Boolean enableContactInformation;

    @b("enableAdvancedSupportMethods")
    private Boolean enableAdvancedSupportMethods;

    /**
     * The key is spelled enableFullscreen, while the field is enableFullScreen.
     */
    @b("enableFullscreen")
    private Boolean enableFullScreen;

    /**
     * Returns the raw Boolean. Check it for null before using it in a condition, because
     * auto-unboxing a null throws.
     */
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

    /**
     * Null when absent. There is no fallback to 0 as in ActionBlink.getInterval.
     */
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
