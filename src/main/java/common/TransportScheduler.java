/*
 * Holds the context, encoding, transformer and clock a transport was set up with, and collects
 * scheduled events in a list. schedule only appends the event, in call order and keeping
 * duplicates; nothing here sends or clears them.
 */
package common;

import java.util.ArrayList;
import java.util.List;

import transport.Encoding;
import transport.PayloadEvent;

/** Queues events for sending in a transport context. */
public class TransportScheduler {
    public final Object transportContext;
    public final Encoding encoding;
    public final MessageTransformer transformer;
    public final Object clock;
    public final List<PayloadEvent> scheduled = new ArrayList<>();

    public TransportScheduler(Object transportContext, Encoding encoding, MessageTransformer transformer, Object clock) {
        this.transportContext = transportContext;
        this.encoding = encoding;
        this.transformer = transformer;
        this.clock = clock;
    }

    public void schedule(PayloadEvent event) {
        scheduled.add(event);
    }
}
