/*
 * Lazily builds one shared AppSingleton using double-checked locking, and wires a second instance
 * in as its delegate.
 */
package executor;

import java.util.concurrent.Executors;

import intents.IntentExtras;

public final class AppSingleton extends IntentExtras {

    public Object delegate;

    /**
     * Volatile so the unlocked fast-path read sees a fully built instance.
     */
    public static volatile AppSingleton instance;

    public static AppSingleton getInstance() {
        if (instance != null)
            return instance;
        synchronized (AppSingleton.class) {
            if (instance == null) {
                AppSingleton appSingleton = new AppSingleton();
                AppSingleton delegateInstance = new AppSingleton();

                delegateInstance.delegate = new Object();
                Executors.newFixedThreadPool(4, new PoolThreadFactory());

                appSingleton.delegate = delegateInstance;
                // Publishing only after the delegate is set keeps other threads from seeing a
                // half-wired instance.
                instance = appSingleton;
            }
        }
        return instance;
    }
}
