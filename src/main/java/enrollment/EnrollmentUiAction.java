/*
 * A Runnable that shows one enrolment step on the browser-enrolment screen, so it must be posted
 * to the UI thread because it touches views. Step 3 only closes the screen. Every other value sets
 * the title and shows the progress bar.
 */
package enrollment;

import android.view.View;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.ui.activities.browserenrollment.BrowserEnrollmentActivity;

/**
 * One step of browser enrolment shown on its screen: 0 checking for an update, 1 downloading it,
 * 2 installing it, 3 closing the screen, 4 waiting for the next step.
 */
public final class EnrollmentUiAction implements Runnable {
    public final BrowserEnrollmentActivity activity;
    public final int step;

    public EnrollmentUiAction(BrowserEnrollmentActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        int title;
        // Any value outside 0 to 3, such as 4 or -1, falls to the default and shows the wait
        // title.
        switch (step) {
            case 0:
                title = R.string.enroll_checking_update;
                break;
            case 1:
                title = R.string.enroll_downloading_update;
                break;
            case 2:
                title = R.string.enroll_installing_update;
                break;
            case 3:
                activity.finish();
                // Returns at once so no views are touched on a finishing activity.
                return;
            default:
                title = R.string.pleasewait;
                break;
        }
        activity.titleView.setText(title);
        // Each non-closing step hides the message and bottom buttons and shows only the title and
        // spinner.
        activity.messageView.setVisibility(View.GONE);
        activity.findViewById(R.id.bottom_button_area).setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
