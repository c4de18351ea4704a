package res;

import java.util.WeakHashMap;

/**
 * Color lists loaded per resources and theme, by resource id; guarded by lock.
 */
public final class ResourceCache {
    public static final Object lock = new Object();
    public static final WeakHashMap colorStateListCache = new WeakHashMap();
    public static final ThreadLocal typedValueHolder = new ThreadLocal();
}
