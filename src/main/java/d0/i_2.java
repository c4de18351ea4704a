/*
 * Wraps an accessibility node so callers can set its collection item info through the held node.
 */
package d0;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * An accessibility node.
 */
public final class i_2 {
    /**
     * The wrapped node; every call is made on it directly.
     */
    public final AccessibilityNodeInfo a;

    public i_2(AccessibilityNodeInfo info) {
        this.a = info;
    }

    /**
     * Marks the node as one item of a list or grid.
     */
    public void f(AccessibilityNodeInfo.CollectionItemInfo itemInfo) {
        a.setCollectionItemInfo(itemInfo);
    }
}
