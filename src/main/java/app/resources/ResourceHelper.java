package app.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Loads a drawable resource with the context's theme. */
public final class ResourceHelper {
    public static Drawable getDrawableResource(Context context, int resourceId) {
        return context.getDrawable(resourceId);
    }
}
