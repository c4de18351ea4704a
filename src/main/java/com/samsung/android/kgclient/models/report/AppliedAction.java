/*
 * Gson base model for one action the client reports: when it happened, its name and its
 * ActionResult. Subclasses add action-specific fields, and Gson writes inherited fields next to
 * them, so the JSON of every subclass carries these three keys.
 */
package com.samsung.android.kgclient.models.report;

import com.google.gson.annotations.SerializedName;

public class AppliedAction {
    @SerializedName("eventTime")
    private Long eventTime;
    @SerializedName("actionName")
    private String actionName;
    @SerializedName("actionResult")
    private ActionResult actionResult;

    public String getActionName() {
        return this.actionName;
    }

    public ActionResult getActionResult() {
        return this.actionResult;
    }

    public Long getEventTime() {
        return this.eventTime;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionResult(ActionResult actionResult) {
        this.actionResult = actionResult;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }
}
