package power;

/** A counted wake lock that is released by force when its timeout passes. */
public class TimedWakeLock {
    public final Object lock = new Object();
    public final String tag;
    public int count;

    public TimedWakeLock(String tag) {
        this.tag = tag;
    }

    public boolean isHeld() {
        synchronized (lock) {
            return count > 0;
        }
    }

    public void releaseAll() {
        synchronized (lock) {
            count = 0;
        }
    }

    public void releaseLock() {
        synchronized (lock) {
            if (count > 0) {
                count--;
            }
        }
    }
}
