package messaging;

import tasks.TaskSource;

/** A push message being handled; completion is set once it was handled. */
public final class PendingMessage {
    public final TaskSource completion = new TaskSource();
}
