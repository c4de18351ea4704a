package c0;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import d0.i_2;

/**
 * Accessibility delegate of a view; the default handling comes from a.
 */
public class c_2 {
    public final View.AccessibilityDelegate a = new View.AccessibilityDelegate();

    /**
     * Fills an accessibility event about the host.
     */
    public void c(View host, AccessibilityEvent event) {
        a.onInitializeAccessibilityEvent(host, event);
    }

    /**
     * Fills the accessibility node of the host.
     */
    public void d(View host, i_2 nodeInfo) {
        a.onInitializeAccessibilityNodeInfo(host, nodeInfo.a);
    }
}
