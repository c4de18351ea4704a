package viewcompat;

import android.view.View;

/** Accessibility settings of a view. */
public final class ViewAccessibility {
    public static void setImportantForAccessibility(View view, int mode) {
        view.setImportantForAccessibility(mode);
    }
}
