package scheduling;

import transport.TransportContext;
import transport.TransportEvent;

/** The store step for one event in its context; kind 0 comes from EventSchedulingTask. */
public final class GuardedTask {
    public final EventTransportRuntime runtime;
    public final TransportContext transportContext;
    public final TransportEvent event;
    public final int kind;

    public GuardedTask(EventTransportRuntime runtime, TransportContext transportContext, TransportEvent event, int kind) {
        this.runtime = runtime;
        this.transportContext = transportContext;
        this.event = event;
        this.kind = kind;
    }
}
