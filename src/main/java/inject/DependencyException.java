/*
 * Subclasses the Firebase DependencyException, passing only the message through to it.
 */
package inject;

public final class DependencyException extends com.google.firebase.components.DependencyException {
    public DependencyException(final String message) {
        super(message);
    }
}
