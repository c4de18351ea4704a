/*
 * Exposes the platform's click action as a constant, ready to pass to NodeInfoCompat.addAction.
 */
package accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Standard accessibility actions.
 */
public final class AccessibilityActionSet {
    public static final AccessibilityNodeInfo.AccessibilityAction ACTION_CLICK = AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK;
}
