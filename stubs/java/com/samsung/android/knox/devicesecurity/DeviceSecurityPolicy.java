package com.samsung.android.knox.devicesecurity;

/**
 * Stand-in for a class of the vendor device-management SDK (a device part, not rebuilt). It keeps
 * what is set on it and answers later reads from that state.
 */
public class DeviceSecurityPolicy {
    /** The wipe flags of the last wipe asked for, -1 when none was. */
    public int wipedWith = -1;

    public boolean wipeDevice(int flags) {
        wipedWith = flags;
        return true;
    }
}
