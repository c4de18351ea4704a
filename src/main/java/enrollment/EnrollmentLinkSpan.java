/*
 * A clickable span that opens its URL with the viewing intent; if no app can handle the link, it
 * logs this instead of crashing.
 */
package enrollment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import logging.Logger2;

/**
 * Opens its URL in the browser when the linked text is tapped.
 */
public final class EnrollmentLinkSpan extends ClickableSpan {
    /**
     * The screen that starts the browser activity.
     */
    public final Activity activity;
    public final String url;

    public EnrollmentLinkSpan(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Only ActivityNotFoundException is caught; any other failure from parsing or starting
        // still propagates to the caller.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger2.error("BrowserEnrollmentActivity", "no browser for the link");
        }
    }
}
