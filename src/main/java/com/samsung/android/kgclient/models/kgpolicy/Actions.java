/*
 * Gson fills this from the JSON object of policy actions, where each ACTION_* key maps to its own
 * field and a key that is missing leaves that field null. A non-null field therefore means that
 * action came with the policy, and callers test each getter for null before acting on it. Setters
 * let code build or change the action set directly. getActionsString turns the non-null fields
 * into a short bracketed list of labels, for example for logging.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

public class Actions {

    /**
     * All seventeen fields follow the same pattern: a SerializedName key exactly as it appears in
     * the JSON, and a null value when the key is absent.
     */
    @SerializedName("ACTION_BLINK")
    private ActionBlink actionBlink;
    @SerializedName("ACTION_COMPLETE")
    private ActionComplete actionComplete;
    @SerializedName("ACTION_CUSTOMIZE_ICON")
    private ActionCustomizeIcon actionCustomizeIcon;
    @SerializedName("ACTION_DOWNLOAD_APP")
    private ActionDownloadApp actionDownloadApp;
    @SerializedName("ACTION_ENROLLMENT_NOTICE")
    private ActionEnrollmentNotice actionEnrollmentNotice;
    @SerializedName("ACTION_FOTA")
    private ActionFota actionFota;
    @SerializedName("ACTION_IMSI_CONTROL")
    private ActionIMSIControl actionIMSIControl;
    @SerializedName("ACTION_LOCK")
    private ActionLock actionLock;
    /**
     * The offline-lock control and offline-lock warning notice are separate keys, so either one
     * can appear without the other.
     */
    @SerializedName("ACTION_OFFLINE_LOCK_CONTROL")
    private ActionOfflineLockControl actionOfflineLockControl;
    @SerializedName("ACTION_OFFLINE_LOCK_WARNING_NOTICE")
    private ActionOfflineLockWarningNotice actionOfflineLockWarningNotice;
    @SerializedName("ACTION_REBOOT_NOTICE")
    private ActionRebootNotice actionRebootNotice;
    @SerializedName("ACTION_RELEASE")
    private ActionRelease actionRelease;
    @SerializedName("ACTION_RELOCK_NOTICE")
    private ActionRelockNotice actionRelockNotice;
    @SerializedName("ACTION_RESET")
    private ActionReset actionReset;
    @SerializedName("ACTION_RESTRICTIONS")
    private ActionRestrictions actionRestrictions;
    @SerializedName("ACTION_SIMCARD_NOTICE")
    private ActionSimcardNotice actionSIMCardNotice;
    @SerializedName("ACTION_SIM_CONTROL")
    private ActionSimControl actionSIMControl;

    /**
     * Getters return the stored object itself, or null when the action was not sent; none of them
     * supplies a default.
     */
    public ActionBlink getActionBlink() {
        return actionBlink;
    }

    public ActionComplete getActionComplete() {
        return actionComplete;
    }

    public ActionCustomizeIcon getActionCustomizeIcon() {
        return actionCustomizeIcon;
    }

    public ActionDownloadApp getActionDownloadApp() {
        return actionDownloadApp;
    }

    public ActionEnrollmentNotice getActionEnrollmentNotice() {
        return actionEnrollmentNotice;
    }

    public ActionFota getActionFota() {
        return actionFota;
    }

    public ActionIMSIControl getActionIMSIControl() {
        return actionIMSIControl;
    }

    public ActionLock getActionLock() {
        return actionLock;
    }

    public ActionOfflineLockControl getActionOfflineLockControl() {
        return actionOfflineLockControl;
    }

    public ActionOfflineLockWarningNotice getActionOfflineLockWarningNotice() {
        return actionOfflineLockWarningNotice;
    }

    public ActionRebootNotice getActionRebootNotice() {
        return actionRebootNotice;
    }

    public ActionRelease getActionRelease() {
        return actionRelease;
    }

    public ActionRelockNotice getActionRelockNotice() {
        return actionRelockNotice;
    }

    public ActionReset getActionReset() {
        return actionReset;
    }

    public ActionRestrictions getActionRestrictions() {
        return actionRestrictions;
    }

    public ActionSimcardNotice getActionSIMCardNotice() {
        return actionSIMCardNotice;
    }

    public ActionSimControl getActionSIMControl() {
        return actionSIMControl;
    }

    /**
     * The string is built by checking fifteen fields in a fixed order, and each non-null one adds
     * its label plus ", ". The trailing separator is kept, so with only lock and reset set the
     * result is "[Lock, Reset, ]", and with nothing set it is "[]". actionDownloadApp and
     * actionOfflineLockWarningNotice are not checked, so they never appear. The last two labels
     * carry an "Action" prefix, unlike the others.
     */
    public String getActionsString() {
        String ret = "[";
        // Labels follow this check order, not the field order or JSON order. Moving a line
        // therefore changes the output order.
        ret += (actionLock != null) ? "Lock, " : "";
        ret += (actionBlink != null) ? "Blink, " : "";
        ret += (actionRelease != null) ? "Release, " : "";
        ret += (actionReset != null) ? "Reset, " : "";
        ret += (actionComplete != null) ? "Complete, " : "";
        ret += (actionEnrollmentNotice != null) ? "EnrollmentNotice, " : "";
        ret += (actionRebootNotice != null) ? "RebootNotice, " : "";
        ret += (actionSIMCardNotice != null) ? "SIMCardNotice, " : "";
        ret += (actionSIMControl != null) ? "SIMControl, " : "";
        ret += (actionIMSIControl != null) ? "IMSIControl, " : "";
        ret += (actionOfflineLockControl != null) ? "OfflineLockControl, " : "";
        ret += (actionCustomizeIcon != null) ? "CustomizeIcon, " : "";
        ret += (actionRelockNotice != null) ? "RelockNotice, " : "";
        ret += (actionRestrictions != null) ? "ActionRestrictions, " : "";
        ret += (actionFota != null) ? "ActionFota, " : "";
        ret += "]";
        return ret;
    }

    /**
     * Passing null to any setter removes that action: its getter then returns null and its label
     * drops out of getActionsString.
     */
    public void setActionBlink(ActionBlink actionBlink) {
        this.actionBlink = actionBlink;
    }

    public void setActionComplete(ActionComplete actionComplete) {
        this.actionComplete = actionComplete;
    }

    public void setActionCustomizeIcon(ActionCustomizeIcon actionCustomizeIcon) {
        this.actionCustomizeIcon = actionCustomizeIcon;
    }

    public void setActionDownloadApp(ActionDownloadApp actionDownloadApp) {
        this.actionDownloadApp = actionDownloadApp;
    }

    public void setActionEnrollmentNotice(ActionEnrollmentNotice actionEnrollmentNotice) {
        this.actionEnrollmentNotice = actionEnrollmentNotice;
    }

    public void setActionFota(ActionFota actionFota) {
        this.actionFota = actionFota;
    }

    public void setActionIMSIControl(ActionIMSIControl actionIMSIControl) {
        this.actionIMSIControl = actionIMSIControl;
    }

    public void setActionLock(ActionLock actionLock) {
        this.actionLock = actionLock;
    }

    public void setActionOfflineLockControl(ActionOfflineLockControl actionOfflineLockControl) {
        this.actionOfflineLockControl = actionOfflineLockControl;
    }

    /**
     * This setter alone has no effect on getActionsString, because that field is not among the
     * checked ones.
     */
    public void setActionOfflineLockWarningNotice(
        ActionOfflineLockWarningNotice actionOfflineLockWarningNotice) {
        this.actionOfflineLockWarningNotice = actionOfflineLockWarningNotice;
    }

    public void setActionRebootNotice(ActionRebootNotice actionRebootNotice) {
        this.actionRebootNotice = actionRebootNotice;
    }

    public void setActionRelease(ActionRelease actionRelease) {
        this.actionRelease = actionRelease;
    }

    public void setActionRelockNotice(ActionRelockNotice actionRelockNotice) {
        this.actionRelockNotice = actionRelockNotice;
    }

    public void setActionReset(ActionReset actionReset) {
        this.actionReset = actionReset;
    }

    public void setActionRestrictions(ActionRestrictions actionRestrictions) {
        this.actionRestrictions = actionRestrictions;
    }

    public void setActionSIMCardNotice(ActionSimcardNotice actionSIMCardNotice) {
        this.actionSIMCardNotice = actionSIMCardNotice;
    }

    public void setActionSIMControl(ActionSimControl actionSIMControl) {
        this.actionSIMControl = actionSIMControl;
    }
}
