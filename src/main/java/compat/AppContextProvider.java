package compat;

import android.content.Context;

/**
 * Context helpers.
 */
public final class AppContextProvider {
    /**
     * The application context, or the context itself when it has none (as during its own
     * creation).
     */
    public static Context getApplicationContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext != null ? applicationContext : context;
    }
}
