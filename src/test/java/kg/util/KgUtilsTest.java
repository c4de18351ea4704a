/*
 * Drives SIM-change handling through WorkerHandler on a Robolectric device and checks three
 * effects: the notice activity started, the ICC ids kept in KGSharedPreferences, and the lock mode
 * read. Each test starts from the @Before state. That state has a fresh GuardService, cleared
 * singletons, the SIM control policy from ProcessorJobsTest and a provisioned device. It also has
 * card 8901 already stored and recorded, with the SIM notice enabled. simStateChanged installs the
 * given subscriptions and handles a SIM_CHANGED message on the test thread, so its effects can be
 * asserted right after.
 */
package kg.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import app.kg.TaskType;
import app.kg.helper.GuardService;
import app.kg.helper.KGServiceManager;
import com.samsung.android.kgclient.processors.ProcessorJobsTest;
import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import worker.WorkerHandler;

/** The shared SIM-state and lock-mode rules that the SIM and lock jobs rest on, on a Robolectric device. */
@RunWith(RobolectricTestRunner.class)
public class KgUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void simControlledDevice() {
        // Puts the status bar service the app's context lacks under Robolectric in place before
        // any code asks for it.
        host.DeviceHost.install();
        // A new service object and null singletons keep state from an earlier test in the same JVM
        // out of this one; getInstance builds fresh ones on next use.
        KGServiceManager.kgService = new GuardService();
        KGServiceManager.instance = null;
        KGSharedPreferences.instance = null;
        // taState 3 is a state in which SIM changes are handled; the second test switches to 5 to
        // show one in which they are not.
        KGServiceManager.kgService.taState = 3;
        KGServiceManager.kgService.kgPolicy = ProcessorJobsTest.SIM_CONTROL;
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 1);
        // commit writes synchronously, so card 8901 and the notice switch are stored before the
        // first SIM event arrives.
        KGSharedPreferences.getInstance().editor.putStringSet("iccId", new HashSet<>(List.of("8901")))
                .putStringSet("recordedIccId", new HashSet<>(List.of("8901")))
                .putBoolean("enableSimcardNotice", true).putString("GEN_INFO_COMPANY_NAME", "Acme").commit();
    }

    private void simStateChanged(SubscriptionInfo... sims) {
        // Each subscription id is mapped to the default TelephonyManager so per-subscription
        // lookups get an answer.
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(sims);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        for (SubscriptionInfo sim : sims) {
            shadowOf(phone).setTelephonyManagerForSubscriptionId(sim.getSubscriptionId(), phone);
        }
        // handleSyncMessage runs the job on this thread, with LOADED as the message's obj.
        WorkerHandler.handleSyncMessage(TaskType.SIM_CHANGED, Message.obtain(null, TaskType.SIM_CHANGED.ordinal(), "LOADED"));
    }

    /**
     * The slot index is id minus 1, so subscription 1 sits in slot 0.
     */
    private static SubscriptionInfo sim(int id, String mcc, String mnc, String iccId) {
        return SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(id - 1).setMcc(mcc).setMnc(mnc)
                .setIccId(iccId).buildSubscriptionInfo();
    }

    @Test
    public void aNewCardShowsTheSimNoticeAndIsRecordedButACardNotReadyIsNot() {
        // Card 8901 is already known and 8949 is new, so the notice is expected along with 8949
        // being stored and recorded.
        simStateChanged(sim(1, "310", "260", "8901"), sim(2, "262", "01", "8949"));

        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), notice.getComponent().getClassName());
        // The notice is an AlertDialogActivity start with flag extra 8 and a message that names
        // the stored company.
        assertEquals(8, notice.getIntExtra("flag", 0));
        assertTrue(notice.getStringExtra("message").contains("Acme"));
        assertTrue(KGSharedPreferences.getInstance().getIccIds().contains("8949"));
        assertTrue(KGSharedPreferences.getInstance().preferences.getStringSet("recordedIccId", null).contains("8949"));
        // The default true makes a missing key fail, so this checks that the change actually wrote
        // false.
        assertFalse(KGSharedPreferences.getInstance().preferences.getBoolean("verified_network", true));

        // The second event swaps 8949 for 8950, whose MCC and MNC are 0. 8950 must not be
        // recorded, and 8949, no longer present, drops out, leaving only 8901.
        simStateChanged(sim(1, "310", "260", "8901"), sim(3, "0", "0", "8950"));
        Set<String> recorded = KGSharedPreferences.getInstance().preferences.getStringSet("recordedIccId", null);
        assertEquals(Set.of("8901"), recorded);
    }

    @Test
    public void simChangesOutsideTheActiveAndLockedStatesAreLeftAlone() {
        // Same SIM change as the first test, but in taState 5 no notice may start and 8949 must
        // not be stored.
        KGServiceManager.kgService.taState = 5;
        simStateChanged(sim(1, "310", "260", "8901"), sim(2, "262", "01", "8949"));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(KGSharedPreferences.getInstance().getIccIds().contains("8949"));
    }

    @Test
    public void lockModeReadsNotLockedWhereTheGuardLockFlagCannotBeRead() {
        // the host's lock pattern utilities lack the device build's guard lock query
        assertEquals(2, com.samsung.android.kgclient.utils.KgUtils.getKnoxGuardLockMode());
    }
}
