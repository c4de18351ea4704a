/*
 * Static helpers that wrap an enterprise device-policy API and mostly turn its failures into log
 * entries and fallback values. A static initializer fetches the policy handles once through the
 * context from AppContextHolder. It publishes them as final fields shared across the process, and
 * a field stays null when its lookup fails. Each SIM-slot setter first asks the matching
 * is...FromSimSlot2 reader for the current state and calls the policy only when that state differs
 * from the request. NoSuchMethodError and NoClassDefFoundError from an API level that lacks a
 * method or class are caught and logged, after which the helper returns a fixed fallback or does
 * nothing. activateKgAdmin combines the admin check, setActiveAdmin2 and setAdminRemovable2 into
 * one activation sequence.
 */
package com.samsung.android.kgclient.utils;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.samsung.android.kgclient.agent.KGDeviceAdminReceiver;
import com.samsung.android.knox.AppIdentity;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.custom.CustomDeviceManager;
import com.samsung.android.knox.devicesecurity.DeviceSecurityPolicy;
import com.samsung.android.knox.devicesecurity.PasswordPolicy;
import com.samsung.android.knox.dex.DexManager;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;
import com.samsung.android.knox.restriction.RestrictionPolicy;

import errors.ErrorLogger;
import appcontext.AppContextHolder;
import logging.ContentLogWriter;
import logging.Logger2;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members and is abstract, so it cannot be instantiated directly and is used
 * through its static helpers.
 */
public abstract class MdmUtils {
    /**
     * Policy handles are assigned once by the static initializer below. Any of them is null when
     * the manager instance or its getter was unavailable. The helpers test their handle for null
     * before use, except setActiveAdmin2 and setAdminRemovable2, which call
     * enterpriseDeviceManager directly.
     */
    public static final EnterpriseDeviceManager enterpriseDeviceManager;
    public static final RestrictionPolicy restrictionPolicy;
    public static final KioskMode kioskMode;
    public static final ApplicationPolicy applicationPolicy;
    public static final PhoneRestrictionPolicy phoneRestrictionPolicy;
    public static final DexManager dexManager;
    /**
     * The platform DevicePolicyManager rather than an enterprise handle. It is read only by
     * activateKgAdmin for the active-admin check.
     */
    public static final DevicePolicyManager devicePolicyManager;
    public static final PasswordPolicy passwordPolicy;
    public static final DeviceSecurityPolicy deviceSecurityPolicy;

    static {

        // Results collect in locals first because each static final field must be assigned exactly
        // once. Assigning them all after the try blocks gives every field a value, null on
        // failure, whatever was thrown along the way.
        EnterpriseDeviceManager deviceManager = null;
        RestrictionPolicy restriction = null;
        KioskMode kiosk = null;
        ApplicationPolicy application = null;
        PhoneRestrictionPolicy phoneRestriction = null;
        DexManager dex = null;
        DevicePolicyManager policyManager = null;
        PasswordPolicy password = null;
        DeviceSecurityPolicy deviceSecurity = null;
        // This runs outside the try, so AppContextHolder must already hold a context when this
        // class is first loaded.
        Context context = AppContextHolder.getInstance().getContext();

        // The outer catch takes any Throwable, including a failure of getInstance itself. In that
        // case every handle below stays null.
        try {
            deviceManager = EnterpriseDeviceManager.getInstance(context);

            // Each getter has its own try, so a missing method or class in one getter does not
            // stop the others. Only NoSuchMethodError and NoClassDefFoundError are caught locally.
            // Any other exception from a getter jumps to the outer catch and skips the getters
            // after it, so their fields stay null.
            if(deviceManager != null) {
                try {
                    restriction = deviceManager.getRestrictionPolicy();
                }
                catch(NoSuchMethodError | NoClassDefFoundError e) {
                    Logger2.warn("MDMUtils", e.getMessage());
                }

                try {
                    kiosk = deviceManager.getKioskMode();
                }
                catch(NoSuchMethodError | NoClassDefFoundError e) {
                    Logger2.warn("MDMUtils", e.getMessage());
                }

                try {
                    application = deviceManager.getApplicationPolicy();
                }
                catch(NoSuchMethodError | NoClassDefFoundError e) {
                    Logger2.warn("MDMUtils", e.getMessage());
                }

                try {
                    phoneRestriction = deviceManager.getPhoneRestrictionPolicy();
                }
                catch(NoSuchMethodError | NoClassDefFoundError e) {
                    Logger2.warn("MDMUtils", e.getMessage());
                }

                try {
                    dex = deviceManager.getDexManager();
                }
                catch(NoSuchMethodError | NoClassDefFoundError e) {
                    Logger2.warn("MDMUtils", e.getMessage());
                }

                try {
                    // The platform service is looked up by its service name on the context.
                    // Because this sits inside the non-null branch, devicePolicyManager is also
                    // null whenever the enterprise manager is null.
                    policyManager = (DevicePolicyManager)AppContextHolder.getInstance().getContext().getSystemService("device_policy");
                }
                catch(NoSuchMethodError | NoClassDefFoundError e) {
                    Logger2.warn("MDMUtils", e.getMessage());
                }

                try {
                    password = deviceManager.getPasswordPolicy();
                }
                catch(NoSuchMethodError | NoClassDefFoundError e) {
                    Logger2.warn("MDMUtils", e.getMessage());
                }

                try {
                    deviceSecurity = deviceManager.getDeviceSecurityPolicy();
                }
                catch(NoSuchMethodError | NoClassDefFoundError e) {
                    Logger2.warn("MDMUtils", e.getMessage());
                }
            }
        }
        catch(Throwable e) {
            // Logged at info level only; class initialization carries on and publishes whatever
            // was fetched before the failure.
            Logger2.info("MDMUtils", "Exception : " + e.getMessage() + ", stacktrace : " + Log.getStackTraceString(e));
        }

        // Publishing happens after all lookups. Nothing in this initializer reads the fields
        // earlier, so the order of these assignments does not matter.
        restrictionPolicy = restriction;
        kioskMode = kiosk;
        applicationPolicy = application;
        phoneRestrictionPolicy = phoneRestriction;
        dexManager = dex;
        devicePolicyManager = policyManager;
        passwordPolicy = password;
        deviceSecurityPolicy = deviceSecurity;
        enterpriseDeviceManager = deviceManager;
        // Probes the custom device manager and its settings manager without keeping the returned
        // object. Missing methods or classes and runtime exceptions are only logged, so the class
        // still finishes loading.
        try {
            CustomDeviceManager customDeviceManager = CustomDeviceManager.getInstance();
            if(customDeviceManager != null) {
                try {
                    customDeviceManager.getSettingsManager();
                }
                catch(NoSuchMethodError | NoClassDefFoundError e) {
                    Logger2.warn("MDMUtils", ((Throwable)e).getMessage());
                }
            }
        }
        catch(NoSuchMethodError | NoClassDefFoundError | RuntimeException e) {
            Logger2.warn("MDMUtils", ((Throwable)e).getMessage());
        }
    }

    /**
     * Makes KGDeviceAdminReceiver an active device admin if it is not one already, then marks the
     * admin as not removable in both cases. The active-admin check falls back to false when
     * devicePolicyManager is null or the check throws, and that sends the call down the activation
     * path.
     */
    public static void activateKgAdmin() {
        // Reads the shared SecureRandom, which loads its holder class.
        SecureRandom secureRandom = KgUtils.secureRandom;
        boolean isAdmin = false;
        // The same component name, built from the application context and the receiver class, is
        // used for both the check and the activation.
        ComponentName adminName = new ComponentName(AppContextHolder.getInstance().getContext(), KGDeviceAdminReceiver.class);
        if(MdmUtils.devicePolicyManager != null) {
            try {
                isAdmin = MdmUtils.devicePolicyManager.isAdminActive(adminName);
            }
            catch(SecurityException e) {
                Logger2.warn("MDMUtils", "@isAdminActive() - SecurityException: " + e.getMessage());
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@isAdminActive() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
            }
        }

        // When the admin is already active, only the not-removable flag is applied again and there
        // is no wait.
        if(isAdmin) {
            Logger2.info("MDMUtils", "KG Already Admin, not activating anymore");
            MdmUtils.setAdminRemovable2();
        }
        else {
            // Activation comes first and the not-removable flag second, so the flag is set on an
            // admin that was just activated.
            MdmUtils.setActiveAdmin2(adminName);
            MdmUtils.setAdminRemovable2();
            try {
                Logger2.info("MDMUtils", "Sleep start");
                // Blocks the calling thread for 3500 ms after activation. An interruption ends the
                // wait early and is only logged, and the method returns normally either way.
                Thread.sleep(3500);
                Logger2.info("MDMUtils", "Sleep end");
            }
            catch(Throwable e) {
                Logger2.info("MDMUtils", "Sleep exception : " + e.getMessage());
            }
        }
    }

    /**
     * Passes the list through unchanged. Does nothing when applicationPolicy is null. Missing-API
     * errors are logged as warnings and any other throwable as an error, so nothing reaches the
     * caller.
     */
    public static void addPackagesToClearDataBlackList2(List packageList) {
        if(MdmUtils.applicationPolicy == null) {
            return;
        }

        try {
            MdmUtils.applicationPolicy.addPackagesToClearDataBlackList(packageList);
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@addPackagesToClearDataBlackList() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            ErrorLogger.logError(e, new StringBuilder("@addPackagesToClearDataBlackList() "), "MDMUtils");
        }
    }

    /**
     * Returns the policy's own result, or false when restrictionPolicy is null or the call throws.
     * A false result therefore does not tell a refused change apart from an unavailable policy.
     */
    public static boolean allowAirplaneMode2(boolean allow) {
        boolean result = false;
        if(MdmUtils.restrictionPolicy == null) {
            return result;
        }

        try {
            result = MdmUtils.restrictionPolicy.allowAirplaneMode(allow);
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@allowAirplaneMode() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            Logger2.info("MDMUtils", "Exception : " + e.getMessage() + ", stacktrace : " + Log.getStackTraceString(e));
        }

        return result;
    }

    /**
     * Returns -2 when phoneRestrictionPolicy is null or anything throws. Returns 0 when the slot
     * already matches allow, with no policy call. Otherwise it returns the policy call's own
     * value.
     */
    public static int allowDataNetworkFromSimSlot2(int slotNum, boolean allow) {
        int result;
        Logger2.info("MDMUtils", "allowDataNetworkFromSimSlot() slotNum : " + slotNum + ", allow : " + allow);
        if(MdmUtils.phoneRestrictionPolicy == null) {
            result = -2;
        }
        else {
            try {
                // The comparison relies on isDataAllowedFromSimSlot2, which returns false when it
                // cannot read the state. With allow false and a failing read, false equals false,
                // so the method returns 0 without calling the policy. With allow true, the same
                // failing read leads to a policy call.
                if(MdmUtils.isDataAllowedFromSimSlot2(slotNum) != allow) {
                    result = MdmUtils.phoneRestrictionPolicy.allowDataNetworkFromSimSlot(slotNum, allow);
                    // An exception from the telephony lookup or calls that follow the policy call
                    // is caught below. It turns the result into -2 even when the policy change
                    // itself was applied.
                    TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    Logger2.info("MDMUtils", "mTelMgr.isDataEnabled() " + telephonyManager.isDataEnabled());
                    // Only when data is being allowed and mobile data is already on is data
                    // switched off and then on again, in that order, so the connection restarts
                    // after the slot change.
                    if(allow && telephonyManager.isDataEnabled()) {
                        Logger2.info("MDMUtils", "mTelMgr.setDataEnabled(false) ");
                        telephonyManager.setDataEnabled(false);
                        Logger2.info("MDMUtils", "mTelMgr.setDataEnabled(true) ");
                        telephonyManager.setDataEnabled(true);
                    }

                    Logger2.info("MDMUtils", "allowDataNetworkFromSimSlot() ret : " + result);
                }
                else {
                    result = 0;
                }
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@allowDataNetworkFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                result = -2;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@allowDataNetworkFromSimSlot() "), "MDMUtils", e);
                result = -2;
            }
        }

        return result;
    }

    /**
     * Same pattern as allowDataNetworkFromSimSlot2 without the data toggle. Returns -2 on a null
     * policy or any throw, 0 when isIncomingCallAllowedFromSimSlot2 already equals allow, and
     * otherwise the policy's return value.
     */
    public static int allowIncomingCallFromSimSlot2(int slotNum, boolean allow) {
        int result;
        Logger2.info("MDMUtils", "allowIncomingCallFromSimSlot() slotNum : " + slotNum + ", allow : " + allow);
        if(MdmUtils.phoneRestrictionPolicy == null) {
            result = -2;
        }
        else {
            try {
                // Because the reader returns false on failure, a request with allow false returns
                // 0 without any policy call whenever the current state cannot be read.
                if(MdmUtils.isIncomingCallAllowedFromSimSlot2(slotNum) != allow) {
                    result = MdmUtils.phoneRestrictionPolicy.allowIncomingCallFromSimSlot(slotNum, allow);
                    Logger2.info("MDMUtils", "allowIncomingCallFromSimSlot() ret : " + result);
                }
                else {
                    result = 0;
                }
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@allowIncomingCallFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                result = -2;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@allowIncomingCallFromSimSlot() "), "MDMUtils", e);
                result = -2;
            }
        }

        return result;
    }

    /**
     * Same skip-if-unchanged pattern for incoming SMS. For example, slotNum 0 with allow true
     * while SMS is already allowed there gives 0 and leaves the policy untouched.
     */
    public static int allowIncomingSmsFromSimSlot2(int slotNum, boolean allow) {
        int result;
        Logger2.info("MDMUtils", "allowIncomingSmsFromSimSlot() slotNum : " + slotNum + ", allow : " + allow);
        if(MdmUtils.phoneRestrictionPolicy == null) {
            result = -2;
        }
        else {
            try {
                if(MdmUtils.isIncomingSmsAllowedFromSimSlot2(slotNum) != allow) {
                    result = MdmUtils.phoneRestrictionPolicy.allowIncomingSmsFromSimSlot(slotNum, allow);
                    Logger2.info("MDMUtils", "allowIncomingSmsFromSimSlot() ret : " + result);
                }
                else {
                    result = 0;
                }
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@allowIncomingSmsFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                result = -2;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@allowIncomingSmsFromSimSlot() "), "MDMUtils", e);
                result = -2;
            }
        }

        return result;
    }

    /**
     * Same pattern for MMS. For instance, slotNum 1 with allow false while
     * isMmsAllowedFromSimSlot2(1) reports true leads to one policy call, whose value is returned
     * and logged.
     */
    public static int allowMmsFromSimSlot2(int slotNum, boolean allow) {
        int result;
        Logger2.info("MDMUtils", "allowMmsFromSimSlot() slotNum : " + slotNum + ", allow : " + allow);
        if(MdmUtils.phoneRestrictionPolicy == null) {
            result = -2;
        }
        else {
            try {
                if(MdmUtils.isMmsAllowedFromSimSlot2(slotNum) != allow) {
                    result = MdmUtils.phoneRestrictionPolicy.allowMmsFromSimSlot(slotNum, allow);
                    Logger2.info("MDMUtils", "allowMmsFromSimSlot() ret : " + result);
                }
                else {
                    result = 0;
                }
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@allowMmsFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                result = -2;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@allowMmsFromSimSlot() "), "MDMUtils", e);
                result = -2;
            }
        }

        return result;
    }

    /**
     * Same pattern for outgoing calls: -2 means no policy handle or an exception, and 0 means no
     * change was needed.
     */
    public static int allowOutgoingCallFromSimSlot2(int slotNum, boolean allow) {
        int result;
        Logger2.info("MDMUtils", "allowOutgoingCallFromSimSlot() slotNum : " + slotNum + ", allow : " + allow);
        if(MdmUtils.phoneRestrictionPolicy == null) {
            result = -2;
        }
        else {
            try {
                if(MdmUtils.isOutgoingCallAllowedFromSimSlot2(slotNum) != allow) {
                    result = MdmUtils.phoneRestrictionPolicy.allowOutgoingCallFromSimSlot(slotNum, allow);
                    Logger2.info("MDMUtils", "allowOutgoingCallFromSimSlot() ret : " + result);
                }
                else {
                    result = 0;
                }
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@allowOutgoingCallFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                result = -2;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@allowOutgoingCallFromSimSlot() "), "MDMUtils", e);
                result = -2;
            }
        }

        return result;
    }

    /**
     * Same pattern for outgoing SMS, checked through isOutgoingSmsAllowedFromSimSlot2 before the
     * policy call.
     */
    public static int allowOutgoingSmsFromSimSlot2(int slotNum, boolean allow) {
        int result;
        Logger2.info("MDMUtils", "allowOutgoingSmsFromSimSlot() slotNum : " + slotNum + ", allow : " + allow);
        if(MdmUtils.phoneRestrictionPolicy == null) {
            result = -2;
        }
        else {
            try {
                if(MdmUtils.isOutgoingSmsAllowedFromSimSlot2(slotNum) != allow) {
                    result = MdmUtils.phoneRestrictionPolicy.allowOutgoingSmsFromSimSlot(slotNum, allow);
                    Logger2.info("MDMUtils", "allowOutgoingSmsFromSimSlot() ret : " + result);
                }
                else {
                    result = 0;
                }
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@allowOutgoingSmsFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                result = -2;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@allowOutgoingSmsFromSimSlot() "), "MDMUtils", e);
                result = -2;
            }
        }

        return result;
    }

    /**
     * Returns nothing; the policy result is only logged. It writes through the same first
     * argument, 1, that isRcsAllowedFromSimSlot2 reads with, so the two values must stay in step
     * for the unchanged-state check to hold. A null policy makes this a no-op.
     */
    public static void allowRcsFromSimSlot2(int slotNum, boolean allow) {
        Logger2.info("MDMUtils", "allowRcsFromSimSlot() slotNum : " + slotNum + ", allow : " + allow);
        if(MdmUtils.phoneRestrictionPolicy == null) {
            return;
        }

        try {
            if(MdmUtils.isRcsAllowedFromSimSlot2(slotNum) != allow) {
                // setRCSEnabled takes the slot as its last argument, unlike the
                // allow...FromSimSlot calls, which take it first.
                Logger2.info("MDMUtils", "allowRcsFromSimSlot() ret : " + MdmUtils.phoneRestrictionPolicy.setRCSEnabled(1, allow, slotNum));
            }
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@allowRcsFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@allowRcsFromSimSlot() "), "MDMUtils", e);
        }
    }

    /**
     * Does nothing when kioskMode is null. Builds a one-element list with a single hardware key
     * code and passes allow straight to allowHardwareKeys. The call's result is not used, and
     * failures are only logged.
     */
    public static void allowRecentAppsKey2(boolean allow) {
        if(MdmUtils.kioskMode == null) {
            return;
        }

        ArrayList keys = new ArrayList();
        keys.add(Integer.valueOf(187));
        try {
            MdmUtils.kioskMode.allowHardwareKeys(keys, allow);
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@allowRecentAppsKey() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            Logger2.info("MDMUtils", "Exception : " + e.getMessage() + ", stacktrace : " + Log.getStackTraceString(e));
        }
    }

    /**
     * Wraps packageName in an AppIdentity with a null second value and passes the list and
     * permissionState through unchanged. Unlike most helpers here, it catches only
     * SecurityException and the missing-API errors. Any other runtime exception from the policy
     * reaches the caller.
     */
    public static void applyRuntimePermissions2(String packageName, ArrayList permissionList, int permissionState) {
        if(MdmUtils.applicationPolicy == null) {
            return;
        }

        try {
            MdmUtils.applicationPolicy.applyRuntimePermissions(new AppIdentity(packageName, null), permissionList, permissionState);
            if(permissionList != null) {
                permissionList.toString();
            }
        }
        catch(SecurityException e) {
            Logger2.warn("MDMUtils", "@applyRuntimePermissions() - SecurityException: " + e.getMessage());
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@applyRuntimePermissions() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
    }

    /**
     * Passes filePath with a false flag to installApplication and returns its result. Also returns
     * false for a null applicationPolicy or any throwable, and that throwable is logged with its
     * stack trace.
     */
    public static boolean installApplication2(String filePath) {
        boolean installed = false;
        if(MdmUtils.applicationPolicy == null) {
            return false;
        }

        try {
            installed = MdmUtils.applicationPolicy.installApplication(filePath, false);
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@installApplication() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            Logger2.info("MDMUtils", "Exception : " + e.getMessage() + ", stacktrace : " + Log.getStackTraceString(e));
        }

        return installed;
    }

    /**
     * Returns false when phoneRestrictionPolicy is null or the read throws, so false means either
     * not allowed or unknown. allowDataNetworkFromSimSlot2 uses this value for its unchanged-state
     * check.
     */
    public static boolean isDataAllowedFromSimSlot2(int slotNum) {
        boolean allowed;
        if(MdmUtils.phoneRestrictionPolicy == null) {
            allowed = false;
        }
        else {
            try {
                allowed = MdmUtils.phoneRestrictionPolicy.isDataAllowedFromSimSlot(slotNum);
                Logger2.info("MDMUtils", "isDataAllowedFromSimSlot() ret : " + allowed);
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@isDataAllowedFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                Logger2.error("MDMUtils", "isDataAllowedFromSimSlot() ERROR_UNKNOWN.");
                allowed = false;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@isDataAllowedFromSimSlot() "), "MDMUtils", e);
                Logger2.error("MDMUtils", "isDataAllowedFromSimSlot() ERROR_UNKNOWN.");
                allowed = false;
            }
        }

        return allowed;
    }

    /**
     * Fails open: returns true when restrictionPolicy is null or the call throws. This is the
     * opposite default to the SIM-slot readers, so callers see allowed unless the policy actually
     * reports otherwise.
     */
    public static boolean isDeveloperModeAllowed2() {
        boolean allowed = true;
        if(MdmUtils.restrictionPolicy == null) {
            return allowed;
        }

        try {
            allowed = MdmUtils.restrictionPolicy.isDeveloperModeAllowed();
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@isDeveloperModeAllowed() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            Logger2.errorWithThrowable("MDMUtils", e.getMessage(), e);
        }

        return allowed;
    }

    /**
     * Like isDeveloperModeAllowed2, defaults to true on a null policy or any failure, so only a
     * successful call can report that factory reset is blocked.
     */
    public static boolean isFactoryResetAllowed2() {
        boolean allowed = true;
        if(MdmUtils.restrictionPolicy == null) {
            return allowed;
        }

        try {
            allowed = MdmUtils.restrictionPolicy.isFactoryResetAllowed();
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@isFactoryResetAllowed() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            Logger2.errorWithThrowable("MDMUtils", e.getMessage(), e);
        }

        return allowed;
    }

    /**
     * Defaults to true on a null policy or any failure.
     */
    public static boolean isFirmwareRecoveryAllowed2() {
        boolean allowed = true;
        if(MdmUtils.restrictionPolicy == null) {
            return allowed;
        }

        try {
            // The false argument is passed as is to isFirmwareRecoveryAllowed.
            allowed = MdmUtils.restrictionPolicy.isFirmwareRecoveryAllowed(false);
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@isFirmwareRecoveryAllowed() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            Logger2.errorWithThrowable("MDMUtils", e.getMessage(), e);
        }

        return allowed;
    }

    /**
     * Defaults to false on a null policy or any failure. This value feeds the unchanged-state
     * check in allowIncomingCallFromSimSlot2.
     */
    public static boolean isIncomingCallAllowedFromSimSlot2(int slotNum) {
        boolean allowed;
        if(MdmUtils.phoneRestrictionPolicy == null) {
            allowed = false;
        }
        else {
            try {
                allowed = MdmUtils.phoneRestrictionPolicy.isIncomingCallAllowedFromSimSlot(slotNum);
                Logger2.info("MDMUtils", "isIncomingCallAllowedFromSimSlot() ret : " + allowed);
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@isIncomingCallAllowedFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                Logger2.error("MDMUtils", "isIncomingCallAllowedFromSimSlot() ERROR_UNKNOWN.");
                allowed = false;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@isIncomingCallAllowedFromSimSlot() "), "MDMUtils", e);
                Logger2.error("MDMUtils", "isIncomingCallAllowedFromSimSlot() ERROR_UNKNOWN.");
                allowed = false;
            }
        }

        return allowed;
    }

    /**
     * Reads incoming SMS permission for slotNum. Returns false when unavailable or on error, and
     * allowIncomingSmsFromSimSlot2 compares against that value.
     */
    public static boolean isIncomingSmsAllowedFromSimSlot2(int slotNum) {
        boolean allowed;
        if(MdmUtils.phoneRestrictionPolicy == null) {
            allowed = false;
        }
        else {
            try {
                allowed = MdmUtils.phoneRestrictionPolicy.isIncomingSmsAllowedFromSimSlot(slotNum);
                Logger2.info("MDMUtils", "isIncomingSmsAllowedFromSimSlot() ret : " + allowed);
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@isIncomingSmsAllowedFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                Logger2.error("MDMUtils", "isIncomingSmsAllowedFromSimSlot() ERROR_UNKNOWN.");
                allowed = false;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@isIncomingSmsAllowedFromSimSlot() "), "MDMUtils", e);
                Logger2.error("MDMUtils", "isIncomingSmsAllowedFromSimSlot() ERROR_UNKNOWN.");
                allowed = false;
            }
        }

        return allowed;
    }

    /**
     * Returns the MMS state for slotNum, or false when the policy handle is null or the call
     * throws. Every failure is logged both through ErrorLogger and as an error line.
     */
    public static boolean isMmsAllowedFromSimSlot2(int slotNum) {
        boolean allowed;
        if(MdmUtils.phoneRestrictionPolicy == null) {
            allowed = false;
        }
        else {
            try {
                allowed = MdmUtils.phoneRestrictionPolicy.isMmsAllowedFromSimSlot(slotNum);
                Logger2.info("MDMUtils", "isMmsAllowedFromSimSlot() ret : " + allowed);
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@isMmsAllowedFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                Logger2.error("MDMUtils", "isMmsAllowedFromSimSlot() ERROR_UNKNOWN.");
                allowed = false;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@isMmsAllowedFromSimSlot() "), "MDMUtils", e);
                Logger2.error("MDMUtils", "isMmsAllowedFromSimSlot() ERROR_UNKNOWN.");
                allowed = false;
            }
        }

        return allowed;
    }

    /**
     * Defaults to false on a null policy or failure. allowOutgoingCallFromSimSlot2 relies on this
     * for its unchanged-state check.
     */
    public static boolean isOutgoingCallAllowedFromSimSlot2(int slotNum) {
        boolean allowed;
        if(MdmUtils.phoneRestrictionPolicy == null) {
            allowed = false;
        }
        else {
            try {
                allowed = MdmUtils.phoneRestrictionPolicy.isOutgoingCallAllowedFromSimSlot(slotNum);
                Logger2.info("MDMUtils", "isOutgoingCallAllowedFromSimSlot () ret : " + allowed);
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@isOutgoingCallAllowedFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                Logger2.error("MDMUtils", "isOutgoingCallAllowedFromSimSlot () ERROR_UNKNOWN.");
                allowed = false;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@isOutgoingCallAllowedFromSimSlot() "), "MDMUtils", e);
                Logger2.error("MDMUtils", "isOutgoingCallAllowedFromSimSlot () ERROR_UNKNOWN.");
                allowed = false;
            }
        }

        return allowed;
    }

    /**
     * Same false-on-failure rule for outgoing SMS; allowOutgoingSmsFromSimSlot2 compares against
     * this value.
     */
    public static boolean isOutgoingSmsAllowedFromSimSlot2(int slotNum) {
        boolean allowed;
        if(MdmUtils.phoneRestrictionPolicy == null) {
            allowed = false;
        }
        else {
            try {
                allowed = MdmUtils.phoneRestrictionPolicy.isOutgoingSmsAllowedFromSimSlot(slotNum);
                Logger2.info("MDMUtils", "isOutgoingSmsAllowedFromSimSlot () ret : " + allowed);
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@isOutgoingSmsAllowedFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                Logger2.error("MDMUtils", "isOutgoingSmsAllowedFromSimSlot () ERROR_UNKNOWN.");
                allowed = false;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@isOutgoingSmsAllowedFromSimSlot() "), "MDMUtils", e);
                Logger2.error("MDMUtils", "isOutgoingSmsAllowedFromSimSlot () ERROR_UNKNOWN.");
                allowed = false;
            }
        }

        return allowed;
    }

    /**
     * Reads RCS state through isRCSEnabled with the first argument 1 and the slot last, matching
     * the setRCSEnabled call in allowRcsFromSimSlot2. Returns false when unavailable or on error.
     */
    public static boolean isRcsAllowedFromSimSlot2(int slotNum) {
        boolean allowed;
        if(MdmUtils.phoneRestrictionPolicy == null) {
            allowed = false;
        }
        else {
            try {
                allowed = MdmUtils.phoneRestrictionPolicy.isRCSEnabled(1, slotNum);
                Logger2.info("MDMUtils", "isRcsAllowedFromSimSlot() ret : " + allowed);
            }
            catch(NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logWarning(e, new StringBuilder("@isRcsAllowedFromSimSlot() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                Logger2.error("MDMUtils", "isRcsAllowedFromSimSlot() ERROR_UNKNOWN.");
                allowed = false;
            }
            catch(Throwable e) {
                ErrorLogger.logErrorWithThrowable(e, new StringBuilder("@isRcsAllowedFromSimSlot() "), "MDMUtils", e);
                Logger2.error("MDMUtils", "isRcsAllowedFromSimSlot() ERROR_UNKNOWN.");
                allowed = false;
            }
        }

        return allowed;
    }

    /**
     * Fails open like the other restriction readers: true when restrictionPolicy is null or the
     * call throws.
     */
    public static boolean isUsbDebuggingEnabled2() {
        boolean enabled = true;
        if(MdmUtils.restrictionPolicy == null) {
            return enabled;
        }

        try {
            enabled = MdmUtils.restrictionPolicy.isUsbDebuggingEnabled();
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@isUsbDebuggingEnabled() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            Logger2.errorWithThrowable("MDMUtils", e.getMessage(), e);
        }

        return enabled;
    }

    /**
     * Asks the enterprise manager to activate adminName with a false flag. Every failure is
     * caught, logged and also written through ContentLogWriter, so nothing propagates. A null
     * enterpriseDeviceManager reaches the throwable branch and is logged there.
     */
    public static void setActiveAdmin2(ComponentName adminName) {
        try {
            Logger2.info("MDMUtils", "Enable device admin");
            MdmUtils.enterpriseDeviceManager.setActiveAdmin(adminName, false);
        }
        catch(IllegalArgumentException e) {
            Logger2.error("MDMUtils", "@setActiveAdmin() - IllegalArgumentException: " + e.getMessage());
            ContentLogWriter.write("@setActiveAdmin() - IllegalArgumentException: " + e.getMessage());
        }
        catch(SecurityException e) {
            Logger2.warn("MDMUtils", "@setActiveAdmin() - Security Exception: " + e.getMessage());
            ContentLogWriter.write("@setActiveAdmin() - Security Exception: " + e.getMessage());
        }
        catch(Throwable e) {
            // The generic catch separates missing-API errors from other throwables. Other
            // throwables are logged as errors and return early. NoSuchMethodError and
            // NoClassDefFoundError fall through to a warning.
            if(!(e instanceof NoSuchMethodError) && !(e instanceof NoClassDefFoundError)) {
                Logger2.error("MDMUtils", "@setActiveAdmin - throwable : " + e.getMessage());
                ContentLogWriter.write("@setActiveAdmin - throwable : " + e.getMessage());
                return;
            }

            Logger2.warn("MDMUtils", "@setActiveAdmin() - No Such Method/No Class Def Found: " + e.getMessage());
            ContentLogWriter.write("@setActiveAdmin() - No Such Method/No Class Def Found: " + e.getMessage());
        }
    }

    /**
     * Passes false to setAdminRemovable. When enterpriseDeviceManager is null, the resulting
     * exception lands in the throwable branch and is logged at info level with its stack trace.
     */
    public static void setAdminRemovable2() {
        try {
            MdmUtils.enterpriseDeviceManager.setAdminRemovable(false);
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@setAdminRemovable() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            Logger2.info("MDMUtils", "@setAdminRemovable - exception : " + e.getMessage() + ", stacktrace : " + Log.getStackTraceString(e));
        }
    }

    /**
     * Passes state straight to the restriction policy and ignores any result. Does nothing when
     * restrictionPolicy is null, and failures are only logged.
     */
    public static void setHomeKeyState2(boolean state) {
        if(MdmUtils.restrictionPolicy == null) {
            return;
        }

        try {
            MdmUtils.restrictionPolicy.setHomeKeyState(state);
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@setHomeKeyState() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            Logger2.info("MDMUtils", "Exception : " + e.getMessage() + ", stacktrace : " + Log.getStackTraceString(e));
        }
    }

    /**
     * Sets (1) or clears (0) the device's restriction on the package with this uid. Does nothing
     * when applicationPolicy is null. Failures are only logged.
     */
    public static void setPackageRestriction(String packageName, int uid, int restriction) {
        if(MdmUtils.applicationPolicy == null) {
            return;
        }

        // All three arguments pass through unchanged. Missing-API errors go to ErrorLogger as
        // warnings and any other throwable as an error.
        try {
            MdmUtils.applicationPolicy.setPackageRestriction(packageName, uid, restriction);
        }
        catch(NoSuchMethodError | NoClassDefFoundError e) {
            ErrorLogger.logWarning(e, new StringBuilder("@setPackageRestriction() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
        }
        catch(Throwable e) {
            ErrorLogger.logError(e, new StringBuilder("@setPackageRestriction() "), "MDMUtils");
        }
    }
}
