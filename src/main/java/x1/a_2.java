package x1;

import android.util.TypedValue;
import android.view.View;

/**
 * Theme colors.
 */
public final class a_2 {
    /**
     * The color the view's theme gives the attribute; 0 when the theme has none.
     */
    public static int o(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }
}
