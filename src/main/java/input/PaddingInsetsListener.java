/*
 * Applies window insets as padding on a stored view, with mode deciding whether the top inset is
 * kept.
 */
package input;

import android.view.View;

import compat.InsetsListener;
import compat.WindowInsetsHolder;

import graphics.InsetValues;

public final class PaddingInsetsListener implements InsetsListener {
    public final int mode;
    public final View view;

    public PaddingInsetsListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public WindowInsetsHolder onApplyWindowInsets(View v, WindowInsetsHolder insets) {
        // Mode 1 keeps the top inset as padding; every other mode clears the top padding.
        switch (mode) {
            case 1:
                // Reads the insets for type mask 7 and copies all four sides onto the view.
                InsetValues sysBars = insets.impl.getInsets(7);
                View target = view;
                int left = sysBars.left;
                int bottom = sysBars.bottom;
                target.setPadding(left, sysBars.top, sysBars.right, bottom);
                // The same insets object is returned unchanged for the caller to pass on.
                return insets;
            default:
                InsetValues barInsets = insets.impl.getInsets(7);
                target = view;
                left = barInsets.left;
                bottom = barInsets.bottom;
                // Example: insets of left 0, top 60, right 0 and bottom 120 give padding (0, 0, 0,
                // 120).
                target.setPadding(left, 0, barInsets.right, bottom);
                return insets;
        }
    }
}
