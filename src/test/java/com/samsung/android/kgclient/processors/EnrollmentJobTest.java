/*
 * Resets the shared singletons, turns off the self-update check and gives ServerHost a getKGStatus
 * answer with an ACTION_LOCK and lock info. Running KG_DEVICE_CHECK with payload TRUE must send a
 * status request naming OOBE as the enrol source and store the answer's lockInfo object verbatim
 * under LOCK_INFO.
 */
package com.samsung.android.kgclient.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.kg.TaskType;
import app.kg.helper.GuardService;
import app.kg.helper.KGServiceManager;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import host.ServerHost;
import worker.WorkerHandler;

/** Enrolment: the device check sends the status request to the server stand-in and stores its answer. */
@RunWith(RobolectricTestRunner.class)
public class EnrollmentJobTest {

    @AfterClass
    public static void stopStandIn() {
        ServerHost.stop();
    }

    @Test
    public void deviceCheckSendsTheStatusRequestAndStoresTheLockInfo() throws Exception {
        ServerHost.start();
        host.DeviceHost.install();
        KGServiceManager.kgService = new GuardService();
        // Nulls the cached singletons so no state from another test is reused.
        KGServiceManager.instance = null;
        KGSharedPreferences.instance = null;
        EnrollmentProcessor.instance = null;
        // Off here, so the device check is expected to run without first going through the
        // self-update step.
        KGSharedPreferences.getInstance().putBoolean("CHECK_SELF_UPDATE", false);
        ServerHost.answer("/af/v1/sal/devices/enhanced/getKGStatus={\"serverTime\":1766100000000,\"regInfo\":\"r\","
                + "\"regInfoSignature\":\"s\",\"action\":\"ACTION_LOCK\",\"lockInfo\":{\"companyName\":\"Acme\",\"message\":\"Pay now\"}}");

        WorkerHandler.handleSyncMessage(TaskType.KG_DEVICE_CHECK,
                Message.obtain(null, TaskType.KG_DEVICE_CHECK.ordinal(), Boolean.TRUE));

        assertTrue(ServerHost.last("/af/v1/sal/devices/enhanced/getKGStatus").bodyText().contains("\"enrollSource\":\"OOBE\""));
        // The stored value is the nested lockInfo object alone, with keys in the order sent.
        assertEquals("{\"companyName\":\"Acme\",\"message\":\"Pay now\"}",
                KGSharedPreferences.getInstance().preferences.getString("LOCK_INFO", null));
    }
}
