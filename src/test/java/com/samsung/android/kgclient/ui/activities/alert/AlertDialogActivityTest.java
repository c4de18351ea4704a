/*
 * Asks UiManager to show a message, then builds AlertDialogActivity from the activity intent that
 * call started, so the test covers both the launch extras and the screen. It checks that the text
 * reaches messageView and that pressing the dialog's positive button finishes the activity once
 * the main looper has run.
 */
package com.samsung.android.kgclient.ui.activities.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ui.UiManager;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogActivityTest {

    @Test
    public void showsServerMessageAndOkClosesIt() {
        UiManager.showMessage("Payment overdue", "", false, 0L);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AlertDialogActivity activity = Robolectric.buildActivity(AlertDialogActivity.class, sent).setup().get();

        assertEquals("Payment overdue", activity.messageView.getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
