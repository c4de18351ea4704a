/*
 * Loads a color state list by resource id through the platform's own lookup.
 */
package res;

import android.content.res.ColorStateList;
import android.content.res.Resources;

/**
 * Loads resources through the platform.
 */
public final class PlatformResources {
    public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
        // The theme resolves any theme attributes the list refers to.
        return resources.getColorStateList(id, theme);
    }
}
