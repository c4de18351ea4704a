/*
 * Checks the overdue lock message path from start to end. UiManager.showMessage starts an
 * activity, and the intent it sent is replayed into Robolectric to build OverdueMessageActivity
 * with exactly those extras.
 */
package com.samsung.android.kgclient.ui.activities.overdue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.kgclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.UiManager;

@RunWith(RobolectricTestRunner.class)
public class OverdueMessageActivityTest {

    @Test
    public void showsLockMessageWithCallButtonOnly() {
        UiManager.showMessage("Device locked: pay now", "0123456", true, 0L);
        // getNextStartedActivity takes the intent recorded by the shadow application, so the
        // screen sees what showMessage put in it.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        OverdueMessageActivity activity = Robolectric.buildActivity(OverdueMessageActivity.class, sent).setup().get();

        assertEquals("Device locked: pay now", ((TextView) activity.findViewById(R.id.message_tv)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.phone_number_tv)).getText().toString().contains("0123456"));
        // Given a phone number and no email address, the phone row must have a click listener and
        // the email row must be GONE.
        assertTrue(activity.phoneNumberLayout.hasOnClickListeners());
        assertEquals(View.GONE, activity.emailAddressLayout.getVisibility());
        // OK must finish the screen.
        activity.okButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
