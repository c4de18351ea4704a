package report;

import com.samsung.android.kgclient.models.kgpolicy.SFPolicy;
import com.samsung.android.kgclient.models.report.ActionResult;
import com.samsung.android.kgclient.models.report.AppliedAction;
import com.samsung.android.kgclient.models.report.AppliedActionForComplete;
import com.samsung.android.kgclient.models.report.AppliedActionForRelock;
import com.samsung.android.kgclient.models.report.AppliedSfPolicy;
import com.samsung.android.kgclient.models.report.Report;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the results of applied policy actions into the report of the current policy fetch.
 * create() gives the one policy report builder, whose report is the Report being filled; the SF
 * policy builder in instance keeps that policy report builder in its report field.
 */
public final class ReportBuilder {
    public static ReportBuilder instance;
    private static ReportBuilder policyReportBuilder;
    public Object report;
    public boolean active;
    public boolean allApplied = true;

    public static synchronized ReportBuilder create() {
        if (policyReportBuilder == null) {
            policyReportBuilder = new ReportBuilder();
        }
        return policyReportBuilder;
    }

    private Report currentReport() {
        Object target = report instanceof ReportBuilder ? ((ReportBuilder) report).report : report;
        return target instanceof Report ? (Report) target : null;
    }

    /** Adds the entry to the current report; without a report in progress nothing is recorded. */
    public void addAppliedAction(AppliedAction appliedAction) {
        Report current = currentReport();
        if (current == null) {
            return;
        }
        List<AppliedAction> appliedActions = current.getAppliedActions();
        if (appliedActions == null) {
            appliedActions = new ArrayList<>();
            current.setAppliedActions(appliedActions);
        }
        appliedActions.add(appliedAction);
    }

    private static ActionResult result(boolean applied, String failReason) {
        ActionResult actionResult = new ActionResult();
        actionResult.setApplied(applied);
        actionResult.setFailReason(failReason);
        return actionResult;
    }

    public void reportActionResult(String actionName, String failReason, boolean applied) {
        AppliedAction appliedAction = new AppliedAction();
        appliedAction.setActionName(actionName);
        appliedAction.setEventTime(System.currentTimeMillis());
        appliedAction.setActionResult(result(applied, failReason));
        addAppliedAction(appliedAction);
        allApplied &= applied;
    }

    /** A lock set for later: recorded as applied, with the time the relock is due. */
    public void reportScheduledAction(long timestamp) {
        AppliedActionForRelock appliedAction = new AppliedActionForRelock();
        appliedAction.setActionName("ACTION_LOCK");
        appliedAction.setEventTime(System.currentTimeMillis());
        appliedAction.setActionResult(result(true, ""));
        appliedAction.setAppliedRelockTimestamp(timestamp);
        addAppliedAction(appliedAction);
    }

    public void reportCompleteAction(String failReason, String taErrorCode, boolean applied) {
        AppliedActionForComplete appliedAction = new AppliedActionForComplete();
        appliedAction.setActionName("ACTION_COMPLETE");
        appliedAction.setEventTime(System.currentTimeMillis());
        appliedAction.setActionResult(result(applied, failReason));
        appliedAction.setErrorTACode(taErrorCode);
        addAppliedAction(appliedAction);
        allApplied &= applied;
    }

    /** Records the SF policy in force and whether the received one was applied. */
    public void setSfPolicyResult(SFPolicy sfPolicy, boolean applied, String failReason) {
        Report current = currentReport();
        if (current == null) {
            return;
        }
        AppliedSfPolicy appliedSfPolicy = new AppliedSfPolicy();
        appliedSfPolicy.setResult(result(applied, failReason == null ? "" : failReason));
        if (sfPolicy != null) {
            appliedSfPolicy.setAdbCommandBlocked(sfPolicy.getAdbCommandBlock());
            appliedSfPolicy.setDoProvisionBlocked(sfPolicy.getDoProvisionBlock());
        }
        current.setAppliedSfPolicy(appliedSfPolicy);
    }
}
