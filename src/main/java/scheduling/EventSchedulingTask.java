/*
 * Runs on an executor to hand one transport event to its backend. It looks up the backend by the
 * context's name in the runtime's registry and lets that backend decorate the event. It then
 * builds a GuardedTask from the runtime, context and decorated event, and passes it to the
 * runtime's synchronizer. A missing backend and any exception thrown along the way are logged as
 * warnings rather than rethrown.
 */
package scheduling;

import transport.ScheduleCallback;
import transport.TransportContext;
import transport.TransportEvent;

import com.google.android.datatransport.runtime.backends.TransportBackend;

import upload.UploadBackend;

import work.SynchronizedStore;

import java.util.logging.Logger;

public final class EventSchedulingTask implements Runnable {
    public final EventTransportRuntime runtime;
    public final TransportContext transportContext;
    public final ScheduleCallback completionCallback;
    public final TransportEvent event;

    public EventSchedulingTask(EventTransportRuntime runtime, TransportContext transportContext, ScheduleCallback completionCallback, TransportEvent event) {
        this.runtime = runtime;
        this.transportContext = transportContext;
        this.completionCallback = completionCallback;
        this.event = event;
    }

    @Override
    public void run() {
        final TransportContext transportContext = this.transportContext;
        ScheduleCallback transportListener = this.completionCallback;
        final TransportEvent event = this.event;
        final EventTransportRuntime runtime = this.runtime;
        Logger logger = EventTransportRuntime.LOGGER;
        try {
            // The lookup is by name string, and the null check below covers a name that was never
            // registered.
            TransportBackend backend = runtime.backendRegistry.get(transportContext.backendName);
            if (backend == null) {
                final String message = "Transport backend '" + transportContext.backendName + "' is not registered";
                logger.warning(message);
                new IllegalArgumentException(message);
                transportListener.getClass();
            } else {
                // The cast requires every registered backend to be an UploadBackend; any other
                // type throws ClassCastException, which the catch below logs.
                TransportEvent decoratedEvent = ((UploadBackend) backend).decorate(event);
                GuardedTask task = new GuardedTask(runtime, transportContext, decoratedEvent, 0);
                ((SynchronizedStore) runtime.synchronizer).runSynchronized(task);
                transportListener.getClass();
            }
        }
        catch (Exception e) {
            // Only the message is logged, and the exception does not propagate out of run.
            logger.warning("Error scheduling event " + e.getMessage());
            transportListener.getClass();
        }
    }

}
