package events;

/** Hands events to their listeners. */
public interface Publisher {
}
