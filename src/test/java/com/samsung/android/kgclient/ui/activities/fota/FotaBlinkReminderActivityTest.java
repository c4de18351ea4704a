/*
 * Robolectric test of the update reminder screen. It checks that the screen takes its message from
 * the policy JSON on the shared service object, shows the restriction title string, and finishes
 * when OK is clicked.
 */
package com.samsung.android.kgclient.ui.activities.fota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.kg.helper.KGServiceManager;

import com.samsung.android.kgclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FotaBlinkReminderActivityTest {

    @Test
    public void showsReminderAndOkDismissesIt() {
        // The policy has to be set before the activity is built, because the message is already on
        // screen once setup() returns. Of the ACTION_FOTA fields given, only reminderMessage is
        // asserted.
        KGServiceManager.kgService.kgPolicy = "{\"actions\":{\"ACTION_FOTA\":{\"reminderMessage\":\"Update the software\","
                + "\"phoneNumber\":\"0123456\",\"reminderInterval\":60000}}}";
        // FLAG_ACTIVITY_NEW_TASK is added as it would be for a start from a non-activity context.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FotaBlinkReminderActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FotaBlinkReminderActivity activity = Robolectric.buildActivity(FotaBlinkReminderActivity.class, intent).setup().get();

        assertEquals("Update the software", activity.messageView.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fota_restriction_title),
                ((TextView) activity.findViewById(R.id.company_tv)).getText().toString());
        // Clicking OK is expected to finish the activity directly, with no looper idling needed
        // before isFinishing.
        activity.okButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
