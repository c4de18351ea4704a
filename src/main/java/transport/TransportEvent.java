package transport;

/** An event as the runtime stores and sends it. */
public interface TransportEvent {
}
