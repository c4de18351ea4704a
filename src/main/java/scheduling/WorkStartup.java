package scheduling;

import common.TransportInfo;

/** At start, schedules an upload for every transport that still has events. */
public class WorkStartup {
    /** Plans one upload of a transport's events. */
    public interface Scheduler {
        void schedule(TransportInfo transport, int attempt, boolean force);
    }

    public Object eventStore;
    public Scheduler scheduler;
}
