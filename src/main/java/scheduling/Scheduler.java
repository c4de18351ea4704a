package scheduling;

/** Schedules events for sending. */
public interface Scheduler {
}
