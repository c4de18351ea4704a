package inject;

import common.RegistrationListener;
import com.google.firebase.inject.Provider;

/**
 * A provider that forwards to a delegate provider, which may be set later.
 */
public final class DelegatingProvider implements Provider {

    /**
     * Volatile, so a delegate assigned on one thread is seen by get on others.
     */
    public volatile Provider delegate;
    public RegistrationListener target;

    @Override
    public final Object get() {
        // Throws NullPointerException if no delegate has been set yet.
        return delegate.get();
    }

    public static final RegistrationListener NO_OP_TARGET =
            new RegistrationListener(0);

    public static final DropDownPopup FALLBACK_FACTORY =
            new DropDownPopup(1);
}
