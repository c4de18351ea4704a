/*
 * Passes the popup, anchor, y offset and bottom-decoration flag straight to
 * PopupWindow.getMaxAvailableHeight and returns its result.
 */
package app.compat;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupWindowHelper {
    public static int getMaxAvailableHeight(PopupWindow popupWindow, View anchor, int yOffset, boolean ignoreBottomDecorations) {
        return popupWindow.getMaxAvailableHeight(anchor, yOffset, ignoreBottomDecorations);
    }
}
