package metrics;

/** The event a message metrics record reports. */
public enum MessageEventType {
    MESSAGE_DELIVERED
}
