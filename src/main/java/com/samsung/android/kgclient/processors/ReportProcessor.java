/*
 * Sends a report JSON to the server and performs follow-ups based on the report type. Two separate
 * singletons exist: `getInstance` locks on the class and `getLockedInstance` locks on
 * `instanceLock`. The two never share an instance. `reportType` on the instance is reset and
 * refilled on each send.
 */
package com.samsung.android.kgclient.processors;

import com.samsung.android.kgclient.models.report.Report;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import app.alarm.AlarmScheduler;
import com.google.gson.JsonSyntaxException;
import logging.Logger2;
import network.NetworkManager;

public final class ReportProcessor {
    public static ReportProcessor instance;
    public static ReportProcessor lockedInstance;
    public static final Object instanceLock = new Object();
    public String reportType;

    public static synchronized ReportProcessor getInstance() {
        if (instance == null) {
            instance = new ReportProcessor();
        }
        return instance;
    }

    public static ReportProcessor getLockedInstance() {
        synchronized (instanceLock) {
            if (lockedInstance == null) {
                lockedInstance = new ReportProcessor();
            }
            return lockedInstance;
        }
    }

    public void sendReport(final String reportJson) {
        Logger2.info("ReportProcessor", "@sendReport");
        // Reset first so that a parse failure leaves it null, which skips both type-specific steps
        // below.
        this.reportType = null;
        KgUtils.addPackagesToBlackLists();
        try {
            this.reportType = HttpConfigs.config.fromJson(reportJson, Report.class).getReportType();
            // A manual unlock report gets a new random trace ID before posting.
            if ("MANUAL_UNLOCK".equals(this.reportType)) {
                KGSharedPreferences.getInstance().putString("X-CLIENT-TRACE-ID", KgUtils.generateRandomHex());
            }
        } catch (JsonSyntaxException e) {
            Logger2.errorWithThrowable("ReportProcessor", e.getMessage(), e);
        }

        // The report is posted even when its type could not be parsed; the reply goes to
        // `LockProcessor` with argument 6.
        NetworkManager.getInstance().postReport(reportJson, new LockProcessor(6, this));
        if ("ENROLLMENT".equals(this.reportType)) {
            // Alarm 22 is cancelled right after posting, without waiting for the server reply.
            AlarmScheduler.getInstance().cancelAlarm(22);
        }
    }
}
