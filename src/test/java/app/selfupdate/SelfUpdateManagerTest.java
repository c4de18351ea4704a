package app.selfupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.samsung.android.kgclient.utils.KGSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.kg.TaskType;

/** The self-update check waits for a network, and afterwards resumes the saved caller or next step. */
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

    @Test
    public void nextStepResumesOnceAfterTheCheck() {
        KGSharedPreferences.getInstance().putString("SELF_UPDATE_NEXT_STEP", TaskType.HEARTBEAT.toString());
        SelfUpdateManager.getInstance().proceedToNextStep("100013");
        assertEquals(TaskType.HEARTBEAT, started().getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));
        SelfUpdateManager.getInstance().proceedToNextStep("100000");
        assertNull(started());
    }
}
