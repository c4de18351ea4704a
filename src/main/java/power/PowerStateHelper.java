package power;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import appcontext.AppContextHolder;

/**
 * Keeps the power source seen on the last power-connected broadcast.
 */
public class PowerStateHelper {
    public int state = -1;

    /** The current power source: a BatteryManager.BATTERY_PLUGGED_* value, 0 on battery. */
    public static int currentState() {
        Intent battery = AppContextHolder.getInstance().getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public void updateState(int state) {
        this.state = state;
    }
}
