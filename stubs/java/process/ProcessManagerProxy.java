package process;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's process manager service (a device part, not rebuilt). It keeps the
 * foreground flag reported for each process id.
 */
public class ProcessManagerProxy {
    public final Map<Integer, Boolean> foreground = new HashMap<>();

    public void setProcessForeground(IBinder token, int pid, boolean isForeground) {
        foreground.put(pid, isForeground);
    }
}
