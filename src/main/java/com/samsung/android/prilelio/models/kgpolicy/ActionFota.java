package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

import java.util.List;

/**
 * Only the name has a setter. The other fields have no setter in this class.
 */
public class ActionFota {

    @b("name")
    private String name;

    @b("reminderMessage")
    private String reminderMessage;

    @b("phoneNumber")
    private String phoneNumber;

    @b("emailAddress")
    private String emailAddress;

    /**
     * These are primitive fields, so a missing value reads as 0 or false and cannot be told apart
     * from an explicit 0 or false.
     */
    @b("reminderInterval")
    private long reminderInterval;

    @b("reminderStartDate")
    private long reminderStartDate;

    @b("daysLimit")
    private List<Integer> daysLimit;

    @b("timeLimit")
    private List<Integer> timeLimit;

    /**
     * The key string spells FOTA in capitals, while the field and getter use Fota.
     */
    @b("isFOTAVersionOutdated")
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
