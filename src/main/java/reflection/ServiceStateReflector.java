package reflection;

/** Kind 0 reaches the platform's connectivity settings (private DNS mode and host name). */
public final class ServiceStateReflector extends ReflectiveAccessor {
    public final int kind;

    public ServiceStateReflector(int kind) {
        super("android.net.ConnectivitySettingsManager");
        this.kind = kind;
    }
}
