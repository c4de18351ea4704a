/*
 * Reads a FOTA reminder action from JSON through Gson: a reminder message, contact details, the
 * interval, a start date, day and time limits, and a flag for an outdated FOTA version. Only name
 * has a setter, so the other values come only from deserialization.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActionFota {

    @SerializedName("name")
    private String name;

    @SerializedName("reminderMessage")
    private String reminderMessage;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("emailAddress")
    private String emailAddress;

    /**
     * Declared as primitive long, so a missing key reads as 0 rather than null; reminderStartDate
     * below behaves the same way.
     */
    @SerializedName("reminderInterval")
    private long reminderInterval;

    @SerializedName("reminderStartDate")
    private long reminderStartDate;

    @SerializedName("daysLimit")
    private List<Integer> daysLimit;

    @SerializedName("timeLimit")
    private List<Integer> timeLimit;

    /**
     * The JSON key isFOTAVersionOutdated differs in case from the field, and the annotation
     * carries the mapping; a missing key leaves it false.
     */
    @SerializedName("isFOTAVersionOutdated")
    private boolean isFotaVersionOutdated;

    public List<Integer> getDaysLimit() {
        return daysLimit;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getReminderInterval() {
        return reminderInterval;
    }

    public String getReminderMessage() {
        return reminderMessage;
    }

    public long getReminderStartDate() {
        return reminderStartDate;
    }

    public List<Integer> getTimeLimit() {
        return timeLimit;
    }

    public boolean isFotaVersionOutdated() {
        return isFotaVersionOutdated;
    }

    public void setName(String name) {
        this.name = name;
    }

}
