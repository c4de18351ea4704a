/*
 * Holds a message, a phone string and a fullscreen flag behind plain getters and setters; the
 * fields are package-private, so code in the same package can also reach them directly.
 */
package com.samsung.android.kgclient.models.push;

public class Payload {
    String message;
    String phone;
    Boolean enableFullscreen;

    /**
     * Maps an unset or null flag to false, so callers get a usable value without checking for
     * null.
     */
    public Boolean getEnableFullscreen() {
        return enableFullscreen == null ? false : enableFullscreen;
    }

    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }

    public void setEnableFullscreen(Boolean enableFullscreen) {
        this.enableFullscreen = enableFullscreen;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
