/*
 * Asks the server for device status with a certificate requested, and can post an error report
 * with the TA's current error code. `provision` sends nothing without network; instead it sets a
 * preference flag to start on network availability. The response is handed to a `LockProcessor`
 * built with this object. A single shared instance is created lazily under `instanceLock`.
 */
package com.samsung.android.kgclient.processors;

import com.samsung.android.kgclient.models.kgstatus.KGStatusRequest;
import com.samsung.android.kgclient.models.report.Report;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import device.DeviceUtils;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;
import logging.ContentLogWriter;
import logging.Logger2;
import network.NetworkManager;

import java.util.Arrays;
import java.util.List;

public final class CertProvisionProcessor {
    public static CertProvisionProcessor instance;
    public static final Object instanceLock = new Object();
    public static final List errorCodes = Arrays.asList(new String[]{"520", "1042", "1283", "1544", "1793", "1795", "4099"});

    /**
     * Creation and return happen under `instanceLock`, so concurrent first callers all get the
     * same instance.
     */
    public static CertProvisionProcessor getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                CertProvisionProcessor processor = new CertProvisionProcessor();
                Logger2.info("CertProvisionProcessor", "CertProvisionProcessor CONSTRUCTOR");
                instance = processor;
            }
            return instance;
        }
    }

    /**
     * The report carries the fixed error code "100103" plus the TA error code, the device
     * identifier, the current time in milliseconds and the lock mode. Its response goes to a
     * `PolicyEventProcessor` constructed with 10.
     */
    public static void sendProvisionErrorReport() {
        String taErrorCode = KGServiceManager.getInstance().getTaError();
        Report report = new Report(true);
        report.setReportType("REPORT_ERROR");
        report.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
        report.setEventTime(System.currentTimeMillis());
        report.setErrorCode("100103");
        report.setErrorTACode(taErrorCode);
        report.setKgLockscreen(KgUtils.getKnoxGuardLockMode());
        String reportJson = HttpConfigs.config.toJson(report);
        NetworkManager.getInstance().postReport(reportJson, new PolicyEventProcessor(10));
    }

    /**
     * Returns after only setting the start-on-network flag when offline, so the caller gets no
     * callback in that case.
     */
    public final void provision() {
        Logger2.info("CertProvisionProcessor", "@provision");
        boolean hasNetworkConnection = KgUtils.hasNetworkConnection();
        ContentLogWriter.write("@provision - " + hasNetworkConnection);
        if (!hasNetworkConnection) {
            Logger2.info("CertProvisionProcessor", "@provision - no network");
            KGSharedPreferences.getInstance().setStartOnNetworkAvailability(true);
            return;
        }
        NetworkManager networkManager = NetworkManager.getInstance();
        KGStatusRequest kgStatusRequest = new KGStatusRequest();
        // The enroll source string is sent exactly as written here; the server receives this
        // spelling.
        kgStatusRequest.setEnrollSource("CERT_PROVISON");
        kgStatusRequest.setAgentVersionCode(DeviceUtils.getPackageVersionCode("com.samsung.android.prilelio"));
        kgStatusRequest.setKgTaVersion(KGServiceManager.getInstance().getTaVersion());
        kgStatusRequest.setRequestCert(true);
        kgStatusRequest.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
        kgStatusRequest.setOtpBit(DeviceUtils.getBootKgBit(null));
        // The request is sent with immediate set to true and retry on failure set to false, and
        // the reply is handled by `LockProcessor` with argument 2 and this processor.
        networkManager.getKgStatus(HttpConfigs.config.toJson(kgStatusRequest), true, false, new LockProcessor(2, this));
    }
}
