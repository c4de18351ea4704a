/*
 * A raw HashMap of counts per key, created with a chosen starting capacity.
 */
package messaging;

import java.util.HashMap;

/** Counts per key. */
public final class CountMap extends HashMap {
    public CountMap(int initialCapacity) {
        super(initialCapacity);
    }
}
