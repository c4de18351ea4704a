package messaging;

import android.content.Intent;

/** Ends the wakeful handling of a delivered push intent. */
public final class IntentReleaser {
    public static void release(Intent intent) {
        if (intent != null) {
            intent.removeExtra("androidx.content.wakelockid");
        }
    }
}
