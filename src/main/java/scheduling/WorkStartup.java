package scheduling;

import work.WorkScheduler;

/** At start, schedules an upload for every transport that still has events. */
public class WorkStartup {
    public Object eventStore;
    public WorkScheduler scheduler;
}
