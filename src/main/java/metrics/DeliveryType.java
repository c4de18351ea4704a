package metrics;

/** Whether a message was shown as a notification or handed to the app as data. */
public enum DeliveryType {
    DATA_MESSAGE,
    DISPLAY_NOTIFICATION
}
