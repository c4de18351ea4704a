package transport;

/** Makes transports that send events. */
public interface TransportFactory {
}
