/*
 * Sets a view's window-insets listener through the view's own setter, which replaces any earlier
 * one.
 */
package viewcompat;

import android.view.View;

/** Installs window-insets listeners on views. */
public final class ViewHelper {
    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
