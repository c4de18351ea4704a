package inject;

import errors.BaseException;

/**
 * Carries only a message, with no cause attached.
 */
public final class DependencyException extends BaseException {
    public DependencyException(final String message) {
        super(message);
    }
}
