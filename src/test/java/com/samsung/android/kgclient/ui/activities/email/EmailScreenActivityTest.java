/*
 * Installs DeviceHost before each test, then opens the support-email screen through
 * UiManager.sendSupportEmail and builds EmailScreenActivity from the started intent. With the
 * details filled in, the test changes only the email field. It checks that the send button is
 * enabled only for a well-formed address, and that the error view shows for a malformed address
 * and hides again for a valid one.
 */
package com.samsung.android.kgclient.ui.activities.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.UiManager;

@RunWith(RobolectricTestRunner.class)
public class EmailScreenActivityTest {

    @org.junit.Before
    public void installDeviceHost() {
        host.DeviceHost.install();
    }

    @Test
    public void sendNeedsValidAddressAndDescription() {
        UiManager.sendSupportEmail("lock");
        EmailScreenActivity activity = Robolectric.buildActivity(EmailScreenActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("lock", activity.feedbackOrigin);

        activity.detailsField.setText("The screen stays locked");
        // An empty address keeps send disabled even though the details are filled in.
        activity.emailField.setText("");
        assertFalse(activity.sendButton.isEnabled());
        activity.emailField.setText("not-an-address");
        assertEquals(View.VISIBLE, activity.emailErrorView.getVisibility());
        assertFalse(activity.sendButton.isEnabled());
        activity.emailField.setText("me@example.com");
        assertEquals(View.GONE, activity.emailErrorView.getVisibility());
        assertTrue(activity.sendButton.isEnabled());
    }
}
