/*
 * Holds what an event transport needs, an executor, backend registry, event store, work scheduler
 * and synchronizer, so that tasks such as EventSchedulingTask can read them.
 */
package scheduling;

import com.google.android.datatransport.runtime.TransportRuntime;

import com.google.android.datatransport.runtime.backends.BackendRegistry;

import persistence.EventStore;

import sync.Synchronizer;

import work.WorkScheduler;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class EventTransportRuntime implements Scheduler {

	/**
	 * Named after TransportRuntime so these warnings share that logger.
	 */
	public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
	public final Synchronizer synchronizer;
	public final BackendRegistry backendRegistry;
	public final WorkScheduler workScheduler;
	public final Executor executor;
	public final EventStore eventStore;

	/**
	 * Arguments are stored as given without checks, so a null collaborator fails only when a task
	 * uses it.
	 */
	public EventTransportRuntime(Executor executor, BackendRegistry backendRegistry, EventStore eventStore, WorkScheduler workScheduler,
			Synchronizer synchronizer) {
		this.executor = executor;
		this.backendRegistry = backendRegistry;
		this.eventStore = eventStore;
		this.workScheduler = workScheduler;
		this.synchronizer = synchronizer;
	}
}
