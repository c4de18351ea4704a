package reflection;

import android.telephony.TelephonyManager;

import appcontext.AppContextHolder;

/** Calls the telephony manager's per-subscription queries that the SDK hides. */
public final class TelephonyReflection extends ReflectiveAccessor {
    public TelephonyReflection() {
        super("android.telephony.TelephonyManager");
    }

    private static TelephonyManager telephonyManager() {
        return AppContextHolder.getInstance().getContext().getSystemService(TelephonyManager.class);
    }

    /** Every kind is a call on the telephony manager. */
    @Override
    public Object invokeMethod(Object kind, String methodName, Class[] parameterTypes, Object... args) throws Exception {
        return invoke(telephonyManager(), methodName, parameterTypes, args);
    }

    /** The group identifier level 1 of the subscription's SIM, or null. */
    public String getGid1(int subscriptionId) {
        TelephonyManager manager = telephonyManager();
        return manager == null ? null : manager.createForSubscriptionId(subscriptionId).getGroupIdLevel1();
    }
}
