package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads drawables from the resources. */
public class ResourceDrawableManager {
    /**
     * Made on the first getInstance call and kept for the process.
     */
    private static ResourceDrawableManager instance;

    /**
     * Synchronized so that two threads calling it at once still share one instance.
     */
    public static synchronized ResourceDrawableManager getInstance() {
        if (instance == null) {
            instance = new ResourceDrawableManager();
        }
        return instance;
    }

    /**
     * Resolves the resource against the given context's theme.
     */
    public Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
