/*
 * Wraps a provider so its get runs once and the first result is cached for every later caller on
 * any thread.
 */
package inject;

import com.google.firebase.inject.Provider;

/**
 * Double-checked locking pattern for lazily obtaining the instance of a
 * delegate {@link Provider}.
 */
public final class DoubleCheck implements Provider {

    public volatile Provider provider;
    public volatile Object instance = UNINITIALIZED;
    public static final Object UNINITIALIZED = new Object();

    public DoubleCheck(final Provider delegate) {
        provider = delegate;
    }

    @Override
    public final Object get() {
        Object t = instance;

        if (t == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock, since another thread may have stored the instance
                // after the unlocked check.
                t = instance;

                if (t == UNINITIALIZED) {
                    instance = t = provider.get();
                    // Releases the delegate after its single use.
                    provider = null;
                }
            }
        }

        return t;
    }
}
