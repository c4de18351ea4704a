package appcore;

/** The app's registry of initialised services; the default one serves this app. */
public final class AppRegistry {
    private static final AppRegistry DEFAULT = new AppRegistry();

    public static AppRegistry getDefault() {
        return DEFAULT;
    }
}
