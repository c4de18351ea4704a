package com.samsung.android.knox.restriction;

/**
 * Stand-in for a class of the vendor device-management SDK (a device part, not rebuilt). It keeps
 * what is set on it and answers later reads from that state.
 */
public class RestrictionPolicy {
    public boolean airplaneModeAllowed = true;
    public boolean developerModeAllowed = true;
    public boolean factoryResetAllowed = true;
    public boolean firmwareRecoveryAllowed = true;
    public boolean homeKeyEnabled = true;
    public boolean usbDebuggingEnabled = true;

    public boolean allowAirplaneMode(boolean allow) { airplaneModeAllowed = allow; return true; }
    public boolean allowDeveloperMode(boolean allow) { developerModeAllowed = allow; return true; }
    public boolean allowFactoryReset(boolean allow) { factoryResetAllowed = allow; return true; }
    public boolean allowFirmwareRecovery(boolean allow) { firmwareRecoveryAllowed = allow; return true; }
    public boolean setHomeKeyState(boolean enable) { homeKeyEnabled = enable; return true; }
    public boolean setUsbDebuggingEnabled(boolean enable) { usbDebuggingEnabled = enable; return true; }
    public boolean isDeveloperModeAllowed() { return developerModeAllowed; }
    public boolean isFactoryResetAllowed() { return factoryResetAllowed; }
    public boolean isFirmwareRecoveryAllowed(boolean showMessage) { return firmwareRecoveryAllowed; }
    public boolean isHomeKeyEnabled() { return homeKeyEnabled; }
    public boolean isUsbDebuggingEnabled() { return usbDebuggingEnabled; }
}
