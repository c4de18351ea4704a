/*
 * Hands out one process-wide manager whose policy objects keep their settings in memory;
 * getInstance ignores its context, whereas the real manager reaches the device's policy service.
 */
package com.samsung.android.knox;

import android.content.ComponentName;
import android.content.Context;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy;
import com.samsung.android.knox.devicesecurity.PasswordPolicy;
import com.samsung.android.knox.dex.DexManager;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

/**
 * Stand-in for a class of the vendor device-management SDK (a device part, not rebuilt). It keeps
 * what is set on it and answers later reads from that state.
 */
public class EnterpriseDeviceManager {
    public static EnterpriseDeviceManager instance;
    public final ApplicationPolicy applicationPolicy = new ApplicationPolicy();
    public final DeviceSecurityPolicy deviceSecurityPolicy = new DeviceSecurityPolicy();
    public final PasswordPolicy passwordPolicy = new PasswordPolicy();
    public final DexManager dexManager = new DexManager();
    public final KioskMode kioskMode = new KioskMode();
    public final PhoneRestrictionPolicy phoneRestrictionPolicy = new PhoneRestrictionPolicy();
    public final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();
    public ComponentName activeAdmin;
    public boolean adminRemovable = true;

    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new EnterpriseDeviceManager();
        }
        return instance;
    }

    public ApplicationPolicy getApplicationPolicy() { return applicationPolicy; }
    public DeviceSecurityPolicy getDeviceSecurityPolicy() { return deviceSecurityPolicy; }
    public PasswordPolicy getPasswordPolicy() { return passwordPolicy; }
    public DexManager getDexManager() { return dexManager; }
    public KioskMode getKioskMode() { return kioskMode; }
    public PhoneRestrictionPolicy getPhoneRestrictionPolicy() { return phoneRestrictionPolicy; }
    public RestrictionPolicy getRestrictionPolicy() { return restrictionPolicy; }

    public void setActiveAdmin(ComponentName admin, boolean replace) {
        activeAdmin = admin;
    }

    /**
     * Always answers true after storing the flag, where the real call answers false when the
     * change is refused.
     */
    public boolean setAdminRemovable(boolean removable) {
        adminRemovable = removable;
        return true;
    }
}
