package metrics;

/** The payload that carries a message's metrics. */
public final class MetricsPayload {
    public final MessageMetrics metrics;

    public MetricsPayload(MessageMetrics metrics) {
        this.metrics = metrics;
    }
}
