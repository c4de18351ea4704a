/*
 * Plays one of two roles, chosen by constructor. Built from a Looper alone (type 0), it maps each
 * message's what to a TaskType and runs the matching task through handleSyncMessage. It turns any
 * exception from a task into an error report plus a retry alarm, and on its first message it
 * registers a StopServiceIdleHandler with its looper's queue. Built with an o0.b object (type 1),
 * it answers what == 1 by repeatedly draining that object's pending list and calling each record's
 * receivers. The callback field is shared by both roles and holds a different type in each.
 */
package worker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.adapter.TaggedHolder;
import app.alarm.AlarmScheduler;
import app.kg.KnoxGuardConfig;
import app.kg.TaskType;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;

import appcontext.AppContextHolder;

import com.samsung.android.kgclient.dla.LogUploadManager;
import com.samsung.android.kgclient.models.report.Report;
import com.samsung.android.kgclient.processors.BootCompleteProcessor;
import com.samsung.android.kgclient.processors.EnrollmentProcessor;
import com.samsung.android.kgclient.processors.LockProcessor;
import com.samsung.android.kgclient.processors.PolicyEventProcessor;
import com.samsung.android.kgclient.processors.PolicyProcessor;
import com.samsung.android.kgclient.processors.ReportProcessor;
import com.samsung.android.kgclient.processors.SimProcessor;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import app.push.PushManager;
import app.selfupdate.SelfUpdateManager;
import customerapp.CustomerAppManager;
import kg.offload.SystemIntentOffloadHandler;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Objects;

import logging.ContentLogWriter;
import logging.Logger2;

import ui.UiManager;

public final class WorkerHandler extends Handler {
    /**
     * This is 0 for the task dispatcher and 1 for the receiver-draining role; handleMessage sends
     * every value other than 0 to the draining branch.
     */
    public final int type;
    /**
     * For type 0 this is null until the first message and then holds the idle handler; for type 1
     * it holds the o0.b object passed in.
     */
    public Object callback;

    public WorkerHandler(Looper looper) {
        super(looper);
        type = 0;
    }

    public WorkerHandler(o0.b broadcastManager, Looper looper) {
        super(looper);
        type = 1;
        callback = broadcastManager;
    }

    /**
     * The method is static synchronized, so tasks from every WorkerHandler run one at a time under
     * the class lock. The lazy singletons created below without their own lock are serialized only
     * against other calls of this method.
     */
    public static synchronized void handleSyncMessage(TaskType task, Message message) {
        // The two updateProcessState calls are not in a finally block. When a task throws, the END
        // log and updateProcessState(false) are skipped and the exception reaches handleMessage.
        KGServiceHelper.updateProcessState(true);
        Logger2.info("KGWorkerThreadHandler", "@handleSyncMessage START - " + task.name());
        // Cases follow the TaskType declaration order, so reordering that enum changes which task
        // runs. Ordinal 34 and any ordinal above 37 fall to default, which does nothing besides
        // the logs and process-state calls.
        switch (task.ordinal()) {
            case 0:
                {
                    // message.obj must be a Boolean here; any other type throws
                    // ClassCastException, which handleMessage reports.
                    Boolean value = (Boolean) message.obj;
                    EnrollmentProcessor.getInstance().kgDeviceCheck(value);
                    break;
                }
            case 1:
                {
                    PolicyEventProcessor hotpProcessor;
                    // Lazy creation under PolicyEventProcessor.hotpLock, so only one instance is ever made.
                    synchronized (PolicyEventProcessor.hotpLock) {
                        if (PolicyEventProcessor.hotpProcessor == null) {
                            PolicyEventProcessor created = new PolicyEventProcessor(9);
                            Logger2.info("HOTPProvisionProcessor", "HOTPProvisionProcessor CONSTRUCTOR");
                            PolicyEventProcessor.hotpProcessor = created;
                        }
                        hotpProcessor = PolicyEventProcessor.hotpProcessor;
                    }
                    hotpProcessor.startHotpProvisioning();
                    break;
                }
            case 2:
                // obj may be a TaskType, which is saved as the next step; otherwise it must be a
                // String for the version check.
                if (message.obj instanceof TaskType) {
                    SelfUpdateManager.getInstance().saveNextStep((TaskType) message.obj);
                    break;
                }
                SelfUpdateManager.getInstance().checkVersion((String) message.obj);
                break;
            case 3:
                if (PolicyProcessor.instance == null) {
                    PolicyProcessor.instance = new PolicyProcessor();
                }
                PolicyProcessor.instance.fetchPolicyFromServer((String) message.obj);
                break;
            case 4:
                SystemIntentOffloadHandler.handleCheckState((String) message.obj);
                break;
            case 5:
                // This uses the same lazy creation as case 30: the processor gets data 0 before it
                // is published.
                if (BootCompleteProcessor.instance == null) {
                    BootCompleteProcessor created = new BootCompleteProcessor(0);
                    created.data = 0L;
                    BootCompleteProcessor.instance = created;
                }
                BootCompleteProcessor.instance.applyTaStoredKGPolicy();
                break;
            case 6:
                LockProcessor.getLockInstance().defaultLockDevice();
                break;
            case 7:
                LockProcessor.getLockInstance().lockDeviceOnError();
                break;
            case 8:
                SystemIntentOffloadHandler.handleCheckState("hotpProcessCheck");
                break;
            case 9:
                {
                    // Each getClass() call on a getter result discards the value. It throws
                    // NullPointerException if the getter returned null, before the static call
                    // runs.
                    PolicyEventProcessor.getBlinkProcessor().getClass();
                    PolicyEventProcessor.processBlinkEvent();
                    break;
                }
            case 10:
                {
                    PolicyEventProcessor.getRelockReminderProcessor().getClass();
                    PolicyEventProcessor.stopRelockReminder();
                    // After the reminder stops, the device is locked with a null argument and then
                    // the account check is refreshed, in that order.
                    LockProcessor.getLockInstance().lockDevice(null);
                    LockProcessor.getLockInstance().getClass();
                    LockProcessor.refreshPayGLockAccountCheck();
                    break;
                }
            case 11:
                LockProcessor.getLockInstance().offlineLockDeviceWithStateCheck();
                break;
            case 12:
                {
                    LockProcessor.getLockInstance().getClass();
                    Logger2.info("LockProcessor", "@showOfflineLockWarning");
                    UiManager.getInstance().getClass();
                    UiManager.showOfflineLockWarning();
                    break;
                }
            case 13:
                {
                    LockProcessor.getLockInstance().getClass();
                    LockProcessor.handleManualUnlock();
                    break;
                }
            case 14:
                kg.util.KgUtils.handleSimStateChange((String) message.obj);
                break;
            case 15:
                // The flag is cleared before updateSimControlState runs, so that update sees it as
                // false.
                KGSharedPreferences.getInstance().putBoolean("simPolicyUnlock", false);
                kg.util.KgUtils.updateSimControlState();
                break;
            case 16:
                {
                    PolicyEventProcessor.getHeartbeatProcessor().getClass();
                    PolicyEventProcessor.handleHeartbeatEvent();
                    break;
                }
            case 17:
                CustomerAppManager.getInstance().installPendingApps();
                break;
            case 18:
                {
                    PolicyEventProcessor.getRotProcessor().getClass();
                    PolicyEventProcessor.processRot(false);
                    break;
                }
            case 19:
            case 20:
            case 21:
                {
                    // Three task types share this path: each sends message.obj, which must be a
                    // String, as a report.
                    String payload = (String) message.obj;
                    ReportProcessor.getLockedInstance().sendReport(payload);
                    break;
                }
            case 22:
                {
                    PolicyEventProcessor.getRelockReminderProcessor().getClass();
                    PolicyEventProcessor.startRelockReminder();
                    break;
                }
            case 23:
                {
                    SimProcessor.getInstance().getClass();
                    SimProcessor.reflectSimState();
                    break;
                }
            case 24:
                {
                    UiManager.getInstance().getClass();
                    UiManager.updateUi();
                    break;
                }
            case 25:
                {
                    int retryCount = KGSharedPreferences.getInstance().preferences.getInt("retry_alarm_count", 0);
                    Object alarmLock = AlarmScheduler.lock;
                    KGSharedPreferences preferences = KGSharedPreferences.getInstance();
                    // The stored retry count rises by one on each run and stops at 8: 3 becomes 4,
                    // and 8 stays 8.
                    int nextCount = retryCount < 8 ? retryCount + 1 : 8;
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putInt("retry_alarm_count", nextCount);
                    // commit writes synchronously, so the new count is stored before the retry
                    // check below runs.
                    editor.commit();
                    SystemIntentOffloadHandler.handleCheckState("retry");
                    break;
                }
            case 26:
                {
                    String payload = (String) message.obj;
                    LogUploadManager logUploadManager;
                    // LogUploadManager is created here under its class lock, only while instance
                    // is null, and it is given a TaggedHolder around itself before being
                    // published.
                    synchronized (LogUploadManager.class) {
                        if (LogUploadManager.instance == null) {
                            LogUploadManager created = new LogUploadManager();
                            created.handler = new TaggedHolder(24, created);
                            LogUploadManager.instance = created;
                        }
                        logUploadManager = LogUploadManager.instance;
                    }
                    logUploadManager.process(payload);
                    break;
                }
            case 27:
                {
                    String payload = (String) message.obj;
                    PushManager.getInstance().getClass();
                    PushManager.processPushMessage(payload);
                    break;
                }
            case 28:
                {
                    // Setup-wizard completion is handled first, then processRot(false) runs as in
                    // case 18.
                    SystemIntentOffloadHandler.handleSetupWizComplete((String) message.obj);
                    PolicyEventProcessor.getRotProcessor().getClass();
                    PolicyEventProcessor.processRot(false);
                    break;
                }
            case 29:
                // The flag is stored before the activity starts.
                KGSharedPreferences.getInstance().putBoolean("BROWSER_ENROLLMENT", true);
                UiManager.startBrowserEnrollmentActivity(null);
                break;
            case 30:
                KGServiceHelper.onSetupCompleted();
                // commit writes the flag synchronously before the status refresh and the
                // stored-policy step run.
                KGSharedPreferences.getInstance().putBoolean("IS_SUW_CHECKED", true);
                KGSharedPreferences.getInstance().editor.commit();
                KGServiceManager.getInstance().refreshStatus(false);
                if (BootCompleteProcessor.instance == null) {
                    BootCompleteProcessor created = new BootCompleteProcessor(0);
                    created.data = 0L;
                    BootCompleteProcessor.instance = created;
                }
                BootCompleteProcessor.instance.applyTaStoredKGPolicy();
                break;
            case 31:
            case 32:
                {
                    ReportProcessor reportProcessor = ReportProcessor.getInstance();
                    reportProcessor.getClass();
                    Objects.toString(task);
                    // Ordinal 31 sets and shows the NON_KG parameter and ordinal 32 the
                    // URL_FORBIDDEN one; in both cases reportType is set before the UI is shown.
                    int ordinal = task.ordinal();
                    if (ordinal != 31) {
                        if (ordinal != 32) {
                            reportProcessor.reportType = null;
                            break;
                        }
                        reportProcessor.reportType = "BROWSER_ENROLL_UI_PARAM_URL_FORBIDDEN";
                        UiManager.getInstance().getClass();
                        UiManager.showBrowserEnrollUi("BROWSER_ENROLL_UI_PARAM_URL_FORBIDDEN");
                        break;
                    }
                    reportProcessor.reportType = "BROWSER_ENROLL_UI_PARAM_NON_KG";
                    UiManager.getInstance().getClass();
                    UiManager.showBrowserEnrollUi("BROWSER_ENROLL_UI_PARAM_NON_KG");
                    break;
                }
            case 33:
                {
                    SecureRandom random = KgUtils.secureRandom;
                    Context context = AppContextHolder.getInstance().getContext();
                    Class[] componentClasses = KnoxGuardConfig.COMPONENTS;
                    // This disables the first 22 classes of the component array, so the array must
                    // hold at least 22 entries or the loop throws ArrayIndexOutOfBoundsException.
                    for (int index = 0; index < 22; index++) {
                        KgUtils.disableComponent(context, componentClasses[index]);
                    }
                    break;
                }
            case 35:
                {
                    PolicyEventProcessor.getFactoryResetProcessor().getClass();
                    PolicyEventProcessor.showAllowFactoryResetNotification();
                    break;
                }
            case 36:
            case 37:
                {
                    PolicyEventProcessor.getNoticeProcessor().getClass();
                    // Ordinals 36 and 37 both run the same processFota call.
                    PolicyEventProcessor.processFota();
                    break;
                }
            default:
                break;
        }
        Logger2.info("KGWorkerThreadHandler", "@handleSyncMessage END - " + task.name());
        KGServiceHelper.updateProcessState(false);
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.type) {
            case 0:
                {
                    // Handler.handleMessage does nothing by default; the real work is done below.
                    super.handleMessage(message);
                    // The idle handler is added only once per handler, because callback stays set
                    // afterwards. queueIdle returns false, so the handler runs at the first idle
                    // moment and is then removed, which means the stop request is sent at most
                    // once per handler.
                    if ((StopServiceIdleHandler) this.callback == null) {
                        this.callback = new StopServiceIdleHandler();
                        getLooper().getQueue().addIdleHandler((StopServiceIdleHandler) this.callback);
                        Logger2.info("KGWorkerThreadHandler", "@handleMessage - idleHandler added");
                    }
                    // what is used as an index into TaskType.values(). A value outside the enum
                    // throws ArrayIndexOutOfBoundsException here, outside the try, so it is not
                    // reported.
                    TaskType task = TaskType.values()[message.what];
                    Logger2.info("KGWorkerThreadHandler",
                            "@handleMessage -> #################### " + task.name() + " ####################");
                    try {
                        handleSyncMessage(task, message);
                    } catch (Throwable throwable) {
                        String errorMessage = throwable.getMessage();
                        Logger2.error("KGWorkerThreadHandler",
                                "EXCEPTION at EVENT HANDLING LEVEL - exception : " + errorMessage + ", Stacktrace : "
                                + Log.getStackTraceString(throwable));
                        // The report carries the message, a device identifier, the current time, a
                        // fixed error code and the lock mode, and is sent as JSON. A retry alarm
                        // is then scheduled and the cause is written to the content log.
                        try {
                            Report report = new Report(true);
                            report.setReportType("REPORT_ERROR");
                            report.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
                            report.setEventTime(System.currentTimeMillis());
                            report.setErrorCode("100080");
                            report.setErrorMessage(errorMessage);
                            report.setKgLockscreen(KgUtils.getKnoxGuardLockMode());
                            ReportProcessor.getLockedInstance().sendReport(HttpConfigs.config.toJson(report));
                            AlarmScheduler.getInstance().getClass();
                            AlarmScheduler.scheduleRetryAlarm();
                            ContentLogWriter.write("[Retry Cause] " + errorMessage);
                        } catch (Exception reportError) {
                            Logger2.error("KGWorkerThreadHandler", "@sendErrorReportAndRetry - Error : " + reportError.getMessage());
                        }
                    }
                    return;
                }
            default:
                // delivers the pending local broadcasts to their registered receivers
                if (message.what == 1) {
                    o0.b broadcastManager = (o0.b) this.callback;
                    // The loop runs until the pending list d is empty. Each pass copies and clears
                    // d under the lock on b, then calls the receivers with no lock held, so
                    // records added by a receiver during a pass are handled on the next pass.
                    while (true) {
                        int size;
                        UiManager[] records;
                        int index;
                        synchronized (broadcastManager.b) {
                            size = broadcastManager.d.size();
                            if (size <= 0) {
                                return;
                            }
                            records = new UiManager[size];
                            broadcastManager.d.toArray(records);
                            broadcastManager.d.clear();
                            index = 0;
                        }
                        for (; index < size; index++) {
                            UiManager record = records[index];
                            int receiverCount = ((ArrayList) record.receivers).size();
                            for (int receiverIndex = 0; receiverIndex < receiverCount; receiverIndex++) {
                                o0.a_2 receiver = (o0.a_2) ((ArrayList) record.receivers).get(receiverIndex);
                                // Receivers whose d flag is set are skipped; the others get
                                // broadcastManager.a and the record's intent.
                                if (!receiver.d) {
                                    receiver.b.onReceive(broadcastManager.a, (Intent) record.intent);
                                }
                            }
                        }
                    }
                }
                // Any what other than 1 goes to Handler's default handling, which does nothing.
                super.handleMessage(message);
                return;
        }
    }
}
