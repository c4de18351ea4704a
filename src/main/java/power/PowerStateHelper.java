package power;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import appcontext.AppContextHolder;

/**
 * Keeps the power source seen on the last power-connected broadcast.
 */
public class PowerStateHelper extends reflection.ReflectiveAccessor {
    public int state = -1;

    /** The current power source: a BatteryManager.BATTERY_PLUGGED_* value, 0 on battery. */
    public static int currentState() {
        Intent battery = AppContextHolder.getInstance().getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    }

    public void updateState(int state) {
        this.state = state;
    }

    /** The USB manager that reflective calls are made on, set by setTargetType. */
    public static Object targetType;

    public PowerStateHelper() {
        super("android.hardware.usb.UsbManager");
    }

    /** The USB manager, or null without one. */
    public static Object getManagerClass() {
        return AppContextHolder.getInstance().getContext().getSystemService(android.content.Context.USB_SERVICE);
    }

    public void setTargetType(Object target) {
        targetType = target;
    }

    /** Calls the named method on the given USB manager. */
    @Override
    public Object invokeMethod(Object target, String methodName, Class[] parameterTypes, Object... args) throws Exception {
        return invoke(target, methodName, parameterTypes, args);
    }
}
