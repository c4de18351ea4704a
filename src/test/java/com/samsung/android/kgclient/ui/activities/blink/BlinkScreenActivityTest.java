/*
 * Puts an ACTION_BLINK policy on KGServiceManager's shared service, marks the blink screen as
 * ongoing, and lets UiManager.onBlinkApplied start the activity, which the test then builds from
 * the started intent. The screen must show the message, include the email, and attach a click
 * listener for the phone number. On OK it must finish and leave alarm 1 scheduled in
 * AlarmScheduler.
 */
package com.samsung.android.kgclient.ui.activities.blink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.alarm.AlarmScheduler;
import app.kg.helper.KGServiceManager;

import com.samsung.android.kgclient.utils.KGSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.UiManager;

@RunWith(RobolectricTestRunner.class)
public class BlinkScreenActivityTest {

    @Test
    public void showsBlinkMessageWithContactsAndOkSchedulesItsReturn() {
        KGServiceManager.kgService.kgPolicy = "{\"actions\":{\"ACTION_BLINK\":{\"message\":\"Payment due today\","
                + "\"phoneNumber\":\"0123456\",\"emailAddress\":\"help@example.com\",\"interval\":300}}}";
        KGSharedPreferences.getInstance().putBoolean("isBlinkScreenOngoing", true);
        UiManager.onBlinkApplied();
        BlinkScreenActivity activity = Robolectric.buildActivity(BlinkScreenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        assertEquals("Payment due today", activity.messageTv.getText().toString());
        // Uses contains because only the presence of the address in the view's text is required.
        assertTrue(activity.emailAddressTv.getText().toString().contains("help@example.com"));
        assertTrue(activity.phoneNumberLayout.hasOnClickListeners());
        activity.okButton.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(AlarmScheduler.isAlarmScheduled(1));
    }
}
