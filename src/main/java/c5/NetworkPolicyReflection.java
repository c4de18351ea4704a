package c5;

import appcontext.AppContextHolder;

import reflection.ReflectiveAccessor;

/** Calls the platform's hidden network policy manager, found by name at run time. */
public final class NetworkPolicyReflection extends ReflectiveAccessor {
    /** The network policy manager; calls are made on it. */
    public static Object policyManager;

    public NetworkPolicyReflection() {
        super("android.net.NetworkPolicyManager");
        policyManager = AppContextHolder.getInstance().getContext().getSystemService("netpolicy");
    }
}
