package events;

/** Hands queued API actions to their connection. */
public class EventDispatcher {
}
