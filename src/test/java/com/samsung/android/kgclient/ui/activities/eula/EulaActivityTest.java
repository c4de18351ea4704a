/*
 * Stores a custom EULA as JSON with a title and body under CUSTOM_EULA_INFO, asks UiManager to
 * show it, and builds EulaActivity from the started intent. The screen must show both fields.
 * Pressing agree must store EULA_AGREED as true, start HOTP_PROVISIONING as the next service task
 * and finish the activity.
 */
package com.samsung.android.kgclient.ui.activities.eula;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.kg.TaskType;

import com.samsung.android.kgclient.utils.KGSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.UiManager;

@RunWith(RobolectricTestRunner.class)
public class EulaActivityTest {

    @org.junit.Before
    public void installDeviceHost() {
        host.DeviceHost.install();
    }

    @Test
    public void showsEulaAndStoresAndReportsAgreement() {
        Application app = RuntimeEnvironment.getApplication();
        // The JSON keys title and body map to titleView and bodyView, as checked below.
        KGSharedPreferences.getInstance().putString("CUSTOM_EULA_INFO", "{\"title\":\"Terms\",\"body\":\"Pay monthly.\"}");
        UiManager.showCustomEula();
        EulaActivity activity = Robolectric.buildActivity(EulaActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Terms", activity.titleView.getText().toString());
        assertEquals("Pay monthly.", activity.bodyView.getText().toString());

        activity.agreeButton.performClick();
        assertTrue(KGSharedPreferences.getInstance().preferences.getBoolean("EULA_AGREED", false));
        Intent event = shadowOf(app).getNextStartedService();
        assertEquals(TaskType.HOTP_PROVISIONING, event.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));
        assertTrue(activity.isFinishing());
    }
}
