package api;

import result.ConnectionStatus;

/** Hands connection results to its listener. */
public class ConnectionHandler {
    /** Receives connection results. */
    public interface Listener {
        void deliver(ConnectionStatus status);
    }

    public Listener listener;
}
