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

    /**
     * Whether a screen limited to the given hours of the day (0-23) and days of the week
     * (Calendar.DAY_OF_WEEK, 1 is Sunday) is held back now. An empty or missing list puts no limit.
     */
    public static boolean isBlockedNow(java.util.List<Integer> timeLimit, java.util.List<Integer> daysLimit) {
        return isBlockedAt(java.util.Calendar.getInstance(), timeLimit, daysLimit);
    }

    private static boolean isBlockedAt(java.util.Calendar time, java.util.List<Integer> timeLimit, java.util.List<Integer> daysLimit) {
        boolean dayBlocked = daysLimit != null && !daysLimit.isEmpty() && !daysLimit.contains(time.get(java.util.Calendar.DAY_OF_WEEK));
        boolean hourBlocked = timeLimit != null && !timeLimit.isEmpty() && !timeLimit.contains(time.get(java.util.Calendar.HOUR_OF_DAY));
        return dayBlocked || hourBlocked;
    }

    /**
     * The start of the next whole hour that the limits allow, looking at most one week ahead; the
     * next hour when none is allowed.
     */
    public static long getNextEnableTime(java.util.List<Integer> timeLimit, java.util.List<Integer> daysLimit) {
        java.util.Calendar time = java.util.Calendar.getInstance();
        time.set(java.util.Calendar.MINUTE, 0);
        time.set(java.util.Calendar.SECOND, 0);
        time.set(java.util.Calendar.MILLISECOND, 0);
        time.add(java.util.Calendar.HOUR_OF_DAY, 1);
        long firstCandidate = time.getTimeInMillis();
        for (int hours = 0; hours < 7 * 24; hours++) {
            if (!isBlockedAt(time, timeLimit, daysLimit)) {
                return time.getTimeInMillis();
            }
            time.add(java.util.Calendar.HOUR_OF_DAY, 1);
        }
        return firstCandidate;
    }

    /** Whether the path names an existing directory. */
    public static boolean isPathValid(String path) {
        return path != null && new java.io.File(path).isDirectory();
    }
}
