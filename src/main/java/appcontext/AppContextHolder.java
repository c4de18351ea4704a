package appcontext;

import android.content.Context;

/** Holds the application context that KGApplication stores at start, for the rest of the code. */
public final class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public synchronized Context getContext() {
        return context;
    }

    /** Screens start their activities from the stored context. */
    public Context getActivity() {
        return getContext();
    }
}
