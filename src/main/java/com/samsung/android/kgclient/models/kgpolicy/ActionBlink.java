/*
 * Holds one blink action read from JSON through Gson, whose @SerializedName annotations map each
 * JSON key to the field of the same name. Values come only from deserialization or the setters,
 * and the getters return them as stored, except for the interval. Any key absent from the JSON
 * leaves its field null.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionBlink {
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("interval")
    private Long interval;
    /**
     * Starts null and stays null when the key is absent, so callers of getDaysLimit, and likewise
     * of getTimeLimit, must handle null rather than an empty list.
     */
    @SerializedName("daysLimit")
    private List<Integer> daysLimit = null;
    @SerializedName("timeLimit")
    private List<Integer> timeLimit = null;
    @SerializedName("message")
    private String message;
    @SerializedName("name")
    private String name;

    public List<Integer> getDaysLimit() {
        return daysLimit;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public Long getInterval() {
        // A missing interval reads as 0 rather than null, so callers can unbox the result; calling
        // setInterval(null) gives the same 0.
        if (interval == null) {
            return 0L;
        }
        return interval;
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

    public List<Integer> getTimeLimit() {
        return timeLimit;
    }

    public void setDaysLimit(List<Integer> daysLimit) {
        this.daysLimit = daysLimit;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setInterval(Long interval) {
        this.interval = interval;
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

    public void setTimeLimit(List<Integer> timeLimit) {
        this.timeLimit = timeLimit;
    }

}
