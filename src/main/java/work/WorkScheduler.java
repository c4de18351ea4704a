package work;

import common.TransportInfo;

/** Plans one upload of a transport's events. */
public interface WorkScheduler {
    void schedule(TransportInfo transport, int attempt, boolean force);
}
