/*
 * A process-wide singleton holding the active PIN countdown timer and its callback, plus static
 * lockout state. That state is the failed-attempt count, a counting-down flag and two lockout
 * duration tables in milliseconds (1 min, 5 min, 15 min, 1 h, 1 day, and 30 s, 1 min, 10 min, 1 h,
 * 1 day).
 */
package countdown;

import android.os.CountDownTimer;

public final class CountdownManager {
    public static final long[] FAILED_COUNT_TIMEOUTS;
    public static final long[] FAILED_COUNT_TIMEOUTS_VERSION3;
    public static int failedAttemptsCount = 0;
    public static CountdownManager instance = null;
    public static boolean isCountingDown = false;
    public static final Object lock;
    public PinCallback countdownCallback;
    public CountDownTimer countdownTimer;

    static {
        FAILED_COUNT_TIMEOUTS = new long[]{60000L, 300000L, 900000L, 3600000L, 86400000L};
        FAILED_COUNT_TIMEOUTS_VERSION3 = new long[]{30000L, 60000L, 600000L, 3600000L, 86400000L};
        lock = new Object();
    }

    public static CountdownManager getInstance() {
        CountdownManager countdownManager;
        // Creating the instance inside the lock means concurrent first callers all receive the
        // same object.
        synchronized (lock) {
            if (instance == null) {
                instance = new CountdownManager();
            }
            countdownManager = instance;
        }
        return countdownManager;
    }
}
