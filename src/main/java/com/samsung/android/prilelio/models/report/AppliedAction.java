package com.samsung.android.prilelio.models.report;

import d4.b;

/**
 * Base for the applied-action variants, which add their own fields. eventTime stays null until
 * setEventTime is called.
 */
public class AppliedAction {
    @b("eventTime")
    private Long eventTime;
    @b("actionName")
    private String actionName;
    @b("actionResult")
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
