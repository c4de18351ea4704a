/*
 * Covers the two inner activities of SupportScreenActivity. InputPinActivity compares the typed
 * PIN with the one on the shared service object, locks input for a while after a wrong entry, and
 * on success finishes and broadcasts the unlocked action. DownloadPolicyActivity starts a
 * FETCH_AND_APPLY_POLICY service task and closes when a local finishDownloadPolicyActivity
 * broadcast arrives.
 */
package com.samsung.android.kgclient.ui.activities.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.kg.TaskType;
import app.kg.helper.KGServiceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportScreenActivityTest {

    @Test
    public void pinEntryRefusesWrongPinWithCountdownAndAcceptsRightPin() {
        // The expected PIN and a prior failure count of 5 are set before the activity is created.
        // One more wrong entry makes the count 6, which the error text is expected to show.
        KGServiceManager.kgService.hotpPin = "246810";
        KGServiceManager.kgService.failedPinCount = 5;
        SupportScreenActivity.InputPinActivity activity = Robolectric.buildActivity(SupportScreenActivity.InputPinActivity.class).setup().get();
        // Runs work posted during setup so the dialog and its views are ready before they are
        // used.
        shadowOf(Looper.getMainLooper()).idle();

        activity.pinEditText.setText("111111");
        activity.pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The field is expected disabled two seconds after the wrong entry and enabled again after
        // 30 more seconds of looper time, so the lockout ends within 32 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.pinEditText.isEnabled());
        assertTrue(activity.errorText.getText().toString().contains("6 incorrect attempts"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(activity.pinEditText.isEnabled());

        activity.pinEditText.setText("246810");
        // The right PIN must finish the activity and send the unlocked action as the first
        // recorded broadcast.
        activity.pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        assertEquals("com.samsung.intent.action.KNOXGUARD_UNLOCKED",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void downloadPolicyFetchesAndClosesOnItsResult() {
        Application app = RuntimeEnvironment.getApplication();
        SupportScreenActivity.DownloadPolicyActivity activity = Robolectric.buildActivity(SupportScreenActivity.DownloadPolicyActivity.class).setup().get();
        // Creating the activity is enough to start the service, with the task type stored as a
        // Serializable extra under that key.
        assertEquals(TaskType.FETCH_AND_APPLY_POLICY,
                shadowOf(app).getNextStartedService().getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));

        // sendBroadcastSync delivers on this thread, so the activity has handled the result before
        // the next assertion.
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("finishDownloadPolicyActivity").putExtra("result", true));
        assertTrue(activity.isFinishing());
    }
}
