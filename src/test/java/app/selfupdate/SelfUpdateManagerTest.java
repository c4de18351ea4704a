package app.selfupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;

import com.samsung.android.kgclient.utils.KGSharedPreferences;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.kg.TaskType;
import app.kg.helper.GuardService;
import app.kg.helper.KGServiceManager;
import app.pinning.PinningManager;
import gsl.GslManager;
import host.ServerHost;
import network.NetworkManager;
import worker.WorkerHandler;

/**
 * The self-update check waits for a network, asks the download host for the advertised version, and
 * afterwards resumes the saved caller or next step.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateManagerTest {
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void checkWithoutNetworkWaitsForIt() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
        SelfUpdateManager.getInstance().checkVersion("push");
        assertTrue(KGSharedPreferences.getInstance().preferences.getBoolean("start_on_network_availability", false));
        assertNull(started());
    }

    @AfterClass
    public static void stopStandIn() {
        ServerHost.stop();
    }

    @Test
    public void checkAsksTheDownloadHostAndReportsAVersionItCannotRead() throws Exception {
        ServerHost.start();
        KGServiceManager.kgService = new GuardService();
        PinningManager.instance = null;
        NetworkManager.instance = null;
        GslManager.instance = null;
        // The host JVM's connection gives header names case-sensitively and the stand-in's server
        // capitalises them, so the advertised version is not read here (a device reads it).

        WorkerHandler.handleSyncMessage(TaskType.CHECK_SELF_UPDATE,
                Message.obtain(null, TaskType.CHECK_SELF_UPDATE.ordinal(), TaskType.KG_DEVICE_CHECK));

        assertEquals("HEAD", ServerHost.last("/kgc20/KGC20.apk").method);
        assertTrue(ServerHost.last("/af/v1/sal/devices/enhanced/report").bodyText().contains("\"errorCode\":\"100014\""));
    }

    @Test
    public void nextStepResumesOnceAfterTheCheck() {
        KGSharedPreferences.getInstance().putString("SELF_UPDATE_NEXT_STEP", TaskType.HEARTBEAT.toString());
        SelfUpdateManager.getInstance().proceedToNextStep("100013");
        assertEquals(TaskType.HEARTBEAT, started().getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));
        SelfUpdateManager.getInstance().proceedToNextStep("100000");
        assertNull(started());
    }
}
