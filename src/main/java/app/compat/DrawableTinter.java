package app.compat;

import android.graphics.drawable.Drawable;

/** Applies a TintInfo to a drawable for the given view state. */
public final class DrawableTinter {
    public static void tintDrawable(Drawable drawable, TintInfo tintInfo, int[] state) {
        if (tintInfo.hasTintList && tintInfo.tintList != null) {
            drawable.setTint(tintInfo.tintList.getColorForState(state, tintInfo.tintList.getDefaultColor()));
        }
        if (tintInfo.hasTintMode && tintInfo.tintMode != null) {
            drawable.setTintMode(tintInfo.tintMode);
        }
    }
}
