/*
 * Network callback for policy requests that branches on callbackType: 0 handles a policy download,
 * and any other value handles a report post. A successful download clears stored diagnostic logs,
 * checks the AP serial, stores header data and passes the parsed KGPolicyResponse to
 * PolicyProcessor. Parse failures and other errors map to separate error codes sent through the
 * processor. Failures of either kind parse an ErrorResponse and choose a device check,
 * device-not-found handling or a retry alarm.
 */
package com.samsung.android.kgclient.processors;

import android.text.TextUtils;
import android.util.Log;

import app.alarm.AlarmScheduler;
import com.google.gson.JsonParseException;
import app.kg.helper.KGServiceManager;
import logging.ContentLogWriter;
import logging.Logger2;
import network.NetworkCallback;
import app.kg.TaskType;

import com.samsung.android.kgclient.models.ErrorResponse;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicyResponse;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import java.util.Map;

public final class PolicyResponseCallback implements NetworkCallback {

    /**
     * 0 selects policy download handling; every other value takes the report-post branch.
     */
    public final int callbackType;
    public final PolicyProcessor processor;

    public PolicyResponseCallback(PolicyProcessor policyProcessor, int callbackType) {
        this.callbackType = callbackType;
        this.processor = policyProcessor;
    }

    @Override
    public final void onSuccess(int responseCode, Map headers, String responseData) {
        switch (this.callbackType) {
            case 0:
                // An empty body is reported as 100082 without clearing anything.
                if (!TextUtils.isEmpty(responseData)) {
                    try {
                        // Logs and the SIM change record are cleared before parsing, so they are
                        // gone even if the body then fails to parse.
                        KGSharedPreferences.getInstance().saveRefreshError(null);
                        KGSharedPreferences.getInstance().saveSimLock(null);
                        KGSharedPreferences.getInstance().saveBootCompleteLog(null);
                        KGSharedPreferences.getInstance().putString("pushLog", null);
                        KGSharedPreferences.getInstance().putString("networkAvailabilityLog", null);
                        KGSharedPreferences.getInstance().putString("lockStatusLog", null);
                        SimProcessor.getInstance().getClass();
                        SimProcessor.saveSimChange(null);
                        PolicyProcessor.applyOfflineLock(this.processor);
                        // An invalid AP serial reports 100121 and returns before headers or policy
                        // are stored.
                        if (!KGServiceManager.getInstance().isApSerialValid()) {
                            Logger2.info("PolicyProcessor", "@getPolicyFromServerInternal - AP serial is invalid!!");
                            this.processor.sendErrorReportToServer("100121", null);
                            return;
                        }
                        // Headers are stored through a LockProcessor built from 5 and the headers
                        // before the body is parsed; a JsonParseException from fromJson reports
                        // 100081, and any other throwable reports 100076.
                        PolicyProcessor.storeServerData(new LockProcessor(5, headers));
                        PolicyProcessor.processPolicyResponse(this.processor, (KGPolicyResponse) HttpConfigs.config.fromJson(responseData, KGPolicyResponse.class));
                        return;
                    } catch (JsonParseException e) {
                        this.processor.sendErrorReportToServer("100081", null);
                        return;
                    } catch (Throwable th) {
                        Logger2.info("PolicyProcessor", "@getPolicyFromServerInternal - exception : " + th.getMessage() + ", Stacktrace : " + Log.getStackTraceString(th));
                        this.processor.sendErrorReportToServer("100076", null);
                        return;
                    }
                } else {
                    this.processor.sendErrorReportToServer("100082", null);
                    return;
                }
            // Report post succeeded: the report is marked sent and the last-seen time is parsed
            // from the response body.
            default:
                PolicyProcessor.applyOfflineLock(this.processor);
                KGSharedPreferences.getInstance().setPolicyReported(true);
                KGServiceManager.getInstance().setLastSeenTimestamp(KgUtils.parseServerTimestamp(responseData));
                return;
        }
    }

    @Override
    public final void onFailure(int responseCode, String responseData) {
        switch (this.callbackType) {
            case 0:
                Logger2.error("PolicyProcessor", "@onFailure, responsecode : " + responseCode + ", response : " + responseData);
                if (!TextUtils.isEmpty(responseData)) {
                    try {
                        // The refresh error is recorded and the download page finished as failed
                        // before parsing, so both happen even when the body is not valid JSON.
                        PolicyProcessor.recordRefreshError(this.processor, responseData);
                        this.processor.finishDownloadPolicyPage(false);
                        ErrorResponse errorResponse = (ErrorResponse) HttpConfigs.config.fromJson(responseData, ErrorResponse.class);
                        PolicyProcessor.applyOfflineLock(this.processor);
                        int code = errorResponse.getCode();
                        if (code == 4040000) {
                            KgUtils.startEvent(TaskType.KG_DEVICE_CHECK, Boolean.TRUE);
                            return;
                        } else if (code != 4040300) {
                            AlarmScheduler.getInstance().getClass();
                            AlarmScheduler.scheduleRetryAlarm();
                            ContentLogWriter.write("[Retry Cause] getPolicyFromServerInternal :" + responseCode);
                            return;
                        } else {
                            PolicyProcessor.handleDeviceNotFound(this.processor);
                            return;
                        }
                    } catch (JsonParseException e) {
                        Logger2.errorWithThrowable("PolicyProcessor", e.getMessage(), e);
                        // An unparseable error body is reported as 100083 with the body itself
                        // attached, unlike the other reports here, which send null.
                        this.processor.sendErrorReportToServer("100083", responseData);
                        return;
                    } catch (Throwable th) {
                        Logger2.errorWithThrowable("PolicyProcessor", th.getMessage(), th);
                        AlarmScheduler.getInstance().getClass();
                        AlarmScheduler.scheduleRetryAlarm();
                        ContentLogWriter.write("[Retry Cause] getPolicyFromServerInternal :" + th.getMessage());
                        return;
                    }
                } else {
                    this.processor.sendErrorReportToServer("100084", null);
                    return;
                }
            default:
                // The report is marked unsent first, and only a 4040000 code sets it back to true
                // before the device check restarts.
                KGSharedPreferences.getInstance().setPolicyReported(false);
                // Unlike the download branch, every failure here, including an empty body or a
                // parse error, ends in a retry alarm instead of an error report.
                if (!TextUtils.isEmpty(responseData)) {
                    try {
                        ErrorResponse errorResponse = (ErrorResponse) HttpConfigs.config.fromJson(responseData, ErrorResponse.class);
                        PolicyProcessor.applyOfflineLock(this.processor);
                        int code = errorResponse.getCode();
                        if (code == 4040000) {
                            KGSharedPreferences.getInstance().setPolicyReported(true);
                            KgUtils.startEvent(TaskType.KG_DEVICE_CHECK, Boolean.TRUE);
                            return;
                        } else if (code != 4040300) {
                            AlarmScheduler.getInstance().getClass();
                            AlarmScheduler.scheduleRetryAlarm();
                            ContentLogWriter.write("[Retry Cause] postReport :" + errorResponse.getCode());
                            return;
                        } else {
                            PolicyProcessor.handleDeviceNotFound(this.processor);
                            return;
                        }
                    } catch (JsonParseException e2) {
                        Logger2.errorWithThrowable("PolicyProcessor", e2.getMessage(), e2);
                        AlarmScheduler.getInstance().getClass();
                        AlarmScheduler.scheduleRetryAlarm();
                        ContentLogWriter.write("[Retry Cause] postReport :" + e2.getMessage());
                        return;
                    } catch (Throwable th2) {
                        Logger2.errorWithThrowable("PolicyProcessor", th2.getMessage(), th2);
                        AlarmScheduler.getInstance().getClass();
                        AlarmScheduler.scheduleRetryAlarm();
                        ContentLogWriter.write("[Retry Cause] postReport :" + th2.getMessage());
                        return;
                    }
                } else {
                    Logger2.info("PolicyProcessor", "Error response is malformed");
                    AlarmScheduler.getInstance().getClass();
                    AlarmScheduler.scheduleRetryAlarm();
                    ContentLogWriter.write("[Retry Cause] error response is malformed");
                    return;
                }
        }
    }
}
