/*
 * Shared helper for MenuItemTouchPolicy results. compareAndSetValue atomically swaps the future's
 * value field only if it still holds expect. complete takes the future's monitor and wakes every
 * thread waiting on it; notifyAll needs that monitor held, hence the synchronized block.
 */
package concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import menu.MenuItemTouchPolicy;

/**
 * Sets the value of a MenuItemTouchPolicy result and wakes its waiters.
 */
public final class FutureState {
    public static final FutureState helper = new FutureState();

    private static final AtomicReferenceFieldUpdater<MenuItemTouchPolicy, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(MenuItemTouchPolicy.class, Object.class, "value");

    public boolean compareAndSetValue(MenuItemTouchPolicy future, Object expect, Object update) {
        return VALUE.compareAndSet(future, expect, update);
    }

    public static void complete(MenuItemTouchPolicy future) {
        synchronized (future) {
            future.notifyAll();
        }
    }
}
