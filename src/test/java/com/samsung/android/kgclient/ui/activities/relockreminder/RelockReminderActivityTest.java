/*
 * Checks that UiManager.showRelockReminder starts RelockReminderActivity with the given message.
 * It builds the screen from the intent that was actually sent and confirms OK dismisses it.
 */
package com.samsung.android.kgclient.ui.activities.relockreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.UiManager;

@RunWith(RobolectricTestRunner.class)
public class RelockReminderActivityTest {

    @Test
    public void showsReminderAndOkDismissesIt() {
        // With the flags passed here, the test expects the phone number row VISIBLE and the app
        // row GONE.
        UiManager.getInstance().showRelockReminder("Relock in 2 days", "0123456", true, true, false, 0L);
        // Replaying the recorded intent means the screen is built with the extras
        // showRelockReminder chose.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RelockReminderActivity activity = Robolectric.buildActivity(RelockReminderActivity.class, sent).setup().get();

        assertEquals("Relock in 2 days", activity.messageView.getText().toString());
        assertEquals(View.VISIBLE, activity.phoneNumberLayout.getVisibility());
        assertEquals(View.GONE, activity.appLayout.getVisibility());
        activity.okButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
