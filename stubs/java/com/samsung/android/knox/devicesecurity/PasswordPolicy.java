package com.samsung.android.knox.devicesecurity;

/**
 * Stand-in for a class of the vendor device-management SDK (a device part, not rebuilt). It keeps
 * what is set on it and answers later reads from that state.
 */
public class PasswordPolicy {
    /** The reason of the last reboot asked for, null when none was. */
    public String rebootReason;

    public void reboot(String reason) {
        rebootReason = reason;
    }
}
