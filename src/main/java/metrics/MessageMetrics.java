/*
 * An unchanging record of one message's delivery metrics. The constructor assigns each of its
 * twelve arguments to the final field of the same name, and MetricsPayload wraps the result.
 */
package metrics;

/** Delivery metrics of one message. */
public final class MessageMetrics {
    public final long projectNumber;
    public final String messageId;
    public final String instanceId;
    public final DeliveryType deliveryType;
    public final PlatformType platformType;
    public final String packageName;
    public final String collapseKey;
    /**
     * Only ttl and projectNumber are primitives; the constructor checks none of the other fields,
     * so any of them may be null.
     */
    public final int ttl;
    public final String topic;
    public final MessageEventType event;
    public final String analyticsLabel;
    public final String composerLabel;

    /**
     * Several String parameters sit next to each other, so swapping two of them still compiles;
     * arguments must follow the field order.
     */
    public MessageMetrics(long projectNumber, String messageId, String instanceId, DeliveryType deliveryType,
                          PlatformType platformType, String packageName, String collapseKey, int ttl, String topic,
                          MessageEventType event, String analyticsLabel, String composerLabel) {
        this.projectNumber = projectNumber;
        this.messageId = messageId;
        this.instanceId = instanceId;
        this.deliveryType = deliveryType;
        this.platformType = platformType;
        this.packageName = packageName;
        this.collapseKey = collapseKey;
        this.ttl = ttl;
        this.topic = topic;
        this.event = event;
        this.analyticsLabel = analyticsLabel;
        this.composerLabel = composerLabel;
    }
}
