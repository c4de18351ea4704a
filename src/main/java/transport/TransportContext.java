package transport;

/** Where events are sent: the name of the backend that sends them. */
public class TransportContext {
    public String backendName;
}
