package metrics;

import java.util.Map;

/** Dropped events per log source. */
public final class ClientMetrics {
    public static int defaultValue = 0;
    public final Map dropped;

    public ClientMetrics(Map dropped) {
        this.dropped = dropped;
    }
}
