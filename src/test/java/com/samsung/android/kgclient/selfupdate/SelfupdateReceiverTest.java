/*
 * Sends ACTION_MY_PACKAGE_REPLACED twice through the replaced helper. The first time no
 * self-update state is saved, and no service may start. The second time SELF_UPDATING, a saved
 * caller and a pending customer app are stored first. That broadcast must start
 * FETCH_AND_APPLY_POLICY with the saved caller as its payload, clear SELF_UPDATING, empty the
 * pending app string and add that app to the installed-app list.
 */
package com.samsung.android.kgclient.selfupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.kgclient.utils.KGSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.kg.TaskType;

/** After its own update the app finishes the self update and resumes the saved policy fetch. */
@RunWith(RobolectricTestRunner.class)
public class SelfupdateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent replaced() {
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void packageReplacedDuringSelfUpdateResumesTheSavedCaller() {
        assertNull(replaced());
        KGSharedPreferences prefs = KGSharedPreferences.getInstance();
        prefs.putBoolean("SELF_UPDATING", true);
        prefs.putString("SELF_UPDATE_POLICY_CALLER", "push");
        prefs.putString("customerAppInstalledApp", "com.example.customer");
        Intent started = replaced();
        assertEquals(TaskType.FETCH_AND_APPLY_POLICY, started.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));
        assertEquals("push", started.getStringExtra("com.samsung.android.prilelio.KEY_KGEVENT_PAYLOAD"));
        assertFalse(prefs.preferences.getBoolean("SELF_UPDATING", true));
        // The pending entry is reset to the empty string rather than removed; if it were removed,
        // the null default would show here.
        assertEquals("", prefs.preferences.getString("customerAppInstalledApp", null));
        assertEquals(true, prefs.getCustomerAppInstalledAppList().contains("com.example.customer"));
    }
}
