package events;

/** Takes listeners for events. */
public interface Subscriber {
}
