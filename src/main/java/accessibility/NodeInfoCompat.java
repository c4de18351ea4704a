/*
 * Wraps a platform accessibility node that is being filled, so that actions can be added through
 * one holder.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * An accessibility node being filled.
 */
public final class NodeInfoCompat {
    public final AccessibilityNodeInfo info;

    public NodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public void addAction(AccessibilityNodeInfo.AccessibilityAction action) {
        // Adds straight to the wrapped node, so a null info throws here.
        info.addAction(action);
    }
}
