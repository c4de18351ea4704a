/*
 * A runnable that sets the enrolment screen's progress bar to a determinate value out of 100.
 */
package androidx.emoji2.text;

import com.samsung.android.kgclient.ui.activities.browserenrollment.BrowserEnrollmentActivity;

/**
 * Kind 1 shows the self-update download progress, in percent, on the enrolment screen's bar.
 */
public final class h_2 implements Runnable {
    public final BrowserEnrollmentActivity activity;
    public final int percent;
    public final int kind;

    public h_2(BrowserEnrollmentActivity activity, int percent, int kind) {
        this.activity = activity;
        this.percent = percent;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Turning indeterminate mode off lets the bar show a value, and a maximum of 100 makes
        // percent the progress directly; for example, 40 fills 40 of 100.
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setMax(100);
        activity.progressBar.setProgress(percent);
    }
}
