package platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's engineering-mode manager (a device part, not rebuilt), reached by
 * reflection. It answers with the connection flag and the statuses set on it.
 */
public class EngineeringModeManager {
    public static boolean connected;
    /** Status by type; a type not set has status 0. */
    public static final Map<Integer, Integer> statuses = new HashMap<>();

    public EngineeringModeManager(Context context) {
    }

    public boolean isConnected() {
        return connected;
    }

    public int getStatus(int type) {
        Integer status = statuses.get(type);
        return status == null ? 0 : status;
    }
}
