package reflection;

/**
 * Kind 0 reaches the platform's connectivity settings (private DNS mode and host name), kind 1 the
 * device's engineering-mode manager, kind 2 its older remote-lock setting.
 */
public final class ServiceStateReflector extends ReflectiveAccessor {
    public final int kind;

    public ServiceStateReflector(int kind) {
        super(kind == 1 ? "platform.EngineeringModeManager" : kind == 2 ? "platform.RemoteLockSettings" : "android.net.ConnectivitySettingsManager");
        this.kind = kind;
    }

    /** Whether the remote lock is set for the user (kind 2). */
    public boolean isRemoteLockEnabled(int userId) throws Exception {
        return Boolean.TRUE.equals(invoke(null, "isRemoteLockEnabled", new Class[]{Integer.TYPE}, userId));
    }
}
