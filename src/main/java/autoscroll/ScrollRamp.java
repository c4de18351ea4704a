package autoscroll;

/** The scroll speed ramping up from start and down after stop. */
public final class ScrollRamp {
    public long startTime;
    public long stopTime;
    public long lastTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public float speed;

    /** 0..1 rising over the ramp-up time, then falling from stopValue over the ramp-down time. */
    public float valueAt(long now) {
        if (now < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || now < stopTime) {
            return Math.min(1.0f, (now - startTime) / (float) rampUpDuration) * 0.5f;
        }
        float down = Math.min(1.0f, (now - stopTime) / (float) rampDownDuration);
        return (1.0f - stopValue) + stopValue * down;
    }
}
