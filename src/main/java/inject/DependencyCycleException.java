/*
 * Signals a dependency cycle by formatting the cycle's elements with Arrays.toString into the
 * message given to the Firebase DependencyException.
 */
package inject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DependencyCycleException extends com.google.firebase.components.DependencyException {

    public List cycle;

    public DependencyCycleException(ArrayList dependencyCycle) {
        super("Dependency cycle detected: " + Arrays.toString(dependencyCycle.toArray()));
    }
}
