/*
 * Checks that UiManager.showWarningScreen builds the offline-lock warning from values stored in
 * KGSharedPreferences. The screen must show the message, include the email address, and make the
 * phone row clickable.
 */
package com.samsung.android.kgclient.ui.activities.warning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.samsung.android.kgclient.utils.KGSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.UiManager;

@RunWith(RobolectricTestRunner.class)
public class WarningScreenActivityTest {

    @Test
    public void showsStoredWarningWithItsContacts() {
        // showWarningScreen takes no arguments, so the message, phone and email must already be
        // stored under these three keys when it is called.
        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_MESSAGE", "Connect within 3 days");
        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_PHONENUMBER", "0123456");
        KGSharedPreferences.getInstance().putString("OFFLINE_LOCK_WARNING_EMAILADDRESS", "help@example.com");
        UiManager.getInstance().showWarningScreen();
        // The screen is built from the intent showWarningScreen sent, so it reads whatever that
        // intent carries.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WarningScreenActivity activity = Robolectric.buildActivity(WarningScreenActivity.class, sent).setup().get();

        assertEquals("Connect within 3 days", activity.messageView.getText().toString());
        assertTrue(activity.emailView.getText().toString().contains("help@example.com"));
        // A stored phone number is expected to make the phone row clickable.
        assertTrue(activity.phoneLayout.hasOnClickListeners());
        activity.okButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
