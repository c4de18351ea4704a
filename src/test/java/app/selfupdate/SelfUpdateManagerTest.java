/*
 * Checks SelfUpdateManager in three cases. With no active network a check only stores a flag to
 * start when one appears. With ServerHost running, a push-started CHECK_SELF_UPDATE must send a
 * HEAD request for the APK path and then start FETCH_AND_APPLY_POLICY carrying the "push" payload.
 * proceedToNextStep must start the saved next task on the first call and nothing on the second.
 */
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
import host.ServerHost;
import worker.WorkerHandler;

/**
 * The self-update check waits for a network, asks the download host for the advertised version, and
 * afterwards resumes the saved caller or next step.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateManagerTest {
    /**
     * Pops one started service intent, or null when none is queued.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void checkWithoutNetworkWaitsForIt() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Clears both connectivity signals the shadow offers, active network info and default
        // network activity.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
        SelfUpdateManager.getInstance().checkVersion("push");
        // The check must store the restart flag and start no service now.
        assertTrue(KGSharedPreferences.getInstance().preferences.getBoolean("start_on_network_availability", false));
        assertNull(started());
    }

    /**
     * ServerHost is started inside a test and stopped once after all tests of the class.
     */
    @AfterClass
    public static void stopStandIn() {
        ServerHost.stop();
    }

    @Test
    public void pushCheckAsksTheDownloadHostThenStartsThePushsPolicyDownload() throws Exception {
        ServerHost.start();
        // A new GuardService replaces whatever an earlier test left on KGServiceManager.
        KGServiceManager.kgService = new GuardService();

        // The assertions right after rely on the task having finished when this call returns.
        WorkerHandler.handleSyncMessage(TaskType.CHECK_SELF_UPDATE, Message.obtain(null, TaskType.CHECK_SELF_UPDATE.ordinal(), "push"));

        // A HEAD request fetches only the response headers, not the APK itself.
        assertEquals("HEAD", ServerHost.last("/kgc20/KGC20.apk").method);
        Intent next = started();
        assertEquals(TaskType.FETCH_AND_APPLY_POLICY, next.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));
        assertEquals("push", next.getStringExtra("com.samsung.android.prilelio.KEY_KGEVENT_PAYLOAD"));
    }

    @Test
    public void nextStepResumesOnceAfterTheCheck() {
        KGSharedPreferences.getInstance().putString("SELF_UPDATE_NEXT_STEP", TaskType.HEARTBEAT.toString());
        // The saved HEARTBEAT step must start after a check ending with "100013"; the second call,
        // with "100000", must start nothing, so the saved step is used once.
        SelfUpdateManager.getInstance().proceedToNextStep("100013");
        assertEquals(TaskType.HEARTBEAT, started().getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));
        SelfUpdateManager.getInstance().proceedToNextStep("100000");
        assertNull(started());
    }
}
