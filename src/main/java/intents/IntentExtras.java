package intents;

import android.content.Intent;

/**
 * Intent helpers.
 */
public class IntentExtras {
    /**
     * A missing intent reads as a missing extra (null).
     */
    public static String getStringExtra(Intent intent, String key) {
        return intent == null ? null : intent.getStringExtra(key);
    }

    /** The URL without its query and fragment, for logs. */
    public static String sanitizeUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.indexOf('?');
        int hash = url.indexOf('#');
        if (hash >= 0 && (end < 0 || hash < end)) {
            end = hash;
        }
        return end < 0 ? url : url.substring(0, end);
    }
}
