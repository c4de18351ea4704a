/*
 * Builds the collection item info of an accessibility node from a selection flag and the item's
 * row and column span.
 */
package a3;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Collection item info of an accessibility node.
 */
public final class f_2 {
    public static AccessibilityNodeInfo.CollectionItemInfo c(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        // The heading flag is always false, and the selected argument moves from first here to
        // last in obtain.
        return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected);
    }
}
