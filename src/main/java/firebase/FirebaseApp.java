/*
 * Holds one process-wide default app made by initializeApp, plus its context, options and a
 * per-type component map. getInstance throws until initializeApp has run. After delete,
 * checkNotDeleted throws, but nothing else is cleared.
 */
package firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The default Firebase app: its context, options and components. */
public class FirebaseApp {
    private static FirebaseApp defaultApp;

    public final Context context;
    public final FirebaseOptions options;
    public final ComponentContainer componentContainer = new ComponentContainer();
    private boolean deleted;

    public FirebaseApp(Context context, FirebaseOptions options) {
        this.context = context;
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        // Each call replaces any earlier default app, so later getInstance calls see the newest
        // one.
        defaultApp = new FirebaseApp(context, options);
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    public void delete() {
        // Only sets the flag; the components and the default reference stay in place.
        deleted = true;
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** The app's components by type. */
    public static class ComponentContainer {
        /**
         * One entry per class: putting a second component of the same type replaces the first.
         */
        private final Map<Class<?>, Object> components = new HashMap<>();

        public <T> void put(Class<T> type, T component) {
            components.put(type, component);
        }

        public Object get(Class<?> type) {
            return components.get(type);
        }
    }
}
