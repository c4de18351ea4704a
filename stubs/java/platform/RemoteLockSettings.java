package platform;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the device's older remote-lock setting (a device part, not rebuilt), reached by
 * reflection. It answers with the users whose remote lock was set on it.
 */
public class RemoteLockSettings {
    public static final Set<Integer> lockedUsers = new HashSet<>();

    public static boolean isRemoteLockEnabled(int userId) {
        return lockedUsers.contains(userId);
    }
}
