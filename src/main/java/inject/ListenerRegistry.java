package inject;

import common.RegistrationListener;
import intents.IntentExtras;
import events.Publisher;
import events.Subscriber;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Keeps registered listeners per event type, each paired with the
 * {@link Executor} it is run on.
 */
public final class ListenerRegistry implements Publisher, Subscriber {

    public final HashMap listenersByType = new HashMap<>();
    public final Executor executor;
    public ArrayDeque pending = new ArrayDeque<>();


    public ListenerRegistry(final Executor executor) {
        this.executor = executor;
    }

    /**
     * Registers a listener for {@link IntentExtras} events, run on this
     * registry's executor.
     */
    public final void register(final RegistrationListener listener) {
        final Executor executor = this.executor;
        synchronized (ListenerRegistry.this) {
            // Throws NullPointerException on a null executor before the map is touched.
            executor.getClass();
            // The per-type map is created lazily while the registry lock is held, so two
            // registrations can't each install their own map.
            if (!listenersByType.containsKey(IntentExtras.class)) {
                listenersByType.put(IntentExtras.class, new ConcurrentHashMap<>());
            }
            ((ConcurrentHashMap) listenersByType.get(IntentExtras.class)).put(listener, executor);
        }
    }

}
