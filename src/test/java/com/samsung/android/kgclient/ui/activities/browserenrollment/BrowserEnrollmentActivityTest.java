/*
 * Covers two steps of browser enrollment. Building LaunchActivity must finish it at once and start
 * HANDLE_BROWSER_ENROLLMENT as the next service task. Separately, UiManager.showBrowserEnrollUi
 * with BROWSER_ENROLL_UI_PARAM_NON_KG starts BrowserEnrollmentActivity, which must show the
 * enrollment-not-available title with the progress bar gone; its OK button must then finish it.
 */
package com.samsung.android.kgclient.ui.activities.browserenrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import app.kg.TaskType;

import com.samsung.android.kgclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.UiManager;

@RunWith(RobolectricTestRunner.class)
public class BrowserEnrollmentActivityTest {

    @Test
    public void launcherStartsBrowserEnrollmentAndScreenShowsItsResult() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(launch.isFinishing());
        assertEquals(TaskType.HANDLE_BROWSER_ENROLLMENT,
                shadowOf(app).getNextStartedService().getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));

        UiManager.showBrowserEnrollUi("BROWSER_ENROLL_UI_PARAM_NON_KG");
        BrowserEnrollmentActivity activity = Robolectric.buildActivity(BrowserEnrollmentActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.error_title_enroll_not_available), activity.titleView.getText().toString());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        activity.okButton.performClick();
        // Advances the main looper clock by one second rather than just idling, so any work the OK
        // press posts with a delay up to that long runs before the finishing check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

}
