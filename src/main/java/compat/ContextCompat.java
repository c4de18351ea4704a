package compat;

import android.content.Context;

/** Resource lookups that the screens make through the context. */
public final class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
