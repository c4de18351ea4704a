/*
 * Answers questions about the Android user this process runs as, and can switch the foreground
 * user through ActivityManager. Each public method gets its own system service or identifier and
 * turns any thrown error into a log entry plus a fixed fallback value, so callers never see an
 * exception. isMaintenanceModeUnsupported builds on isOwnerUser, which reads getCurrentUserId.
 * switchToOwnerUser reads the user count first and only then reads the foreground user.
 */
package com.samsung.android.kgclient.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.BaseBundle;
import android.os.UserHandle;
import android.os.UserManager;

import appcontext.AppContextHolder;
import device.DeviceFeatureHub;
import errors.ErrorLogger;
import app.kg.helper.KGServiceManager;
import logging.ContentLogWriter;
import logging.Logger2;

public abstract class UserUtils
{
    public static int getCurrentUserId()
    {
        return UserHandle.myUserId();
    }

    /**
     * True only when the calling process's user id equals 77; no other id counts.
     */
    public static boolean isOwnerUser()
    {
        return 77 == getCurrentUserId();
    }

    /**
     * Non-owner users always get false. For the owner the answer is true unless SDK 33 or later
     * reports the bundle flag as true, so an older SDK, a null bundle, a missing key or any thrown
     * error all give true.
     */
    public static boolean isMaintenanceModeUnsupported()
    {
        if (!isOwnerUser())
        {
            return false;
        }

        // The returned instance is discarded; the service is then read through the static
        // kgService field.
        KGServiceManager.getInstance();
        boolean isSupported = false;
        if (DeviceFeatureHub.isSdkAtLeast(33))
        {
            try
            {
                BaseBundle kgServiceInfo = KGServiceManager.kgService.getKGServiceInfo();
                if (kgServiceInfo != null)
                {
                    isSupported = kgServiceInfo.getBoolean("is_maintenance_mode_supported", false);
                }
            }
            catch (NoSuchMethodError e)
            {
                ErrorLogger.logNoSuchMethod(e, new StringBuilder("@isMaintenanceModeSupported() - NoSuchMethod: "), "KGServiceManager");
            }
            catch (Throwable t)
            {
                ErrorLogger.logFailure(t, new StringBuilder("@isMaintenanceModeSupported() - "), "KGServiceManager");
            }
        }

        return !isSupported;
    }

    /**
     * Returns the UserManager unlock state for the calling user, or false when the context, the
     * service or the call fails.
     */
    public static boolean isUserUnlocked2()
    {
        boolean result = false;
        try
        {
            Context context = AppContextHolder.getInstance().getContext();
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            boolean isUserUnlocked = um.isUserUnlocked();
            result = isUserUnlocked;
        }
        catch (Throwable t)
        {
            Logger2.errorWithThrowable("UserUtils", t.getMessage(), t);
        }

        return result;
    }

    /**
     * Does nothing unless the device reports more than one user; a failed count read leaves -1 and
     * also skips everything.
     */
    public static void switchToOwnerUser(String logTag)
    {
        int currentUserCount = -1;
        try
        {
            Context context = AppContextHolder.getInstance().getContext();
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            currentUserCount = um.getUserCount();
        }
        catch (Throwable t)
        {
            Logger2.errorWithThrowable("UserUtils", t.getMessage(), t);
        }

        if (currentUserCount > 1)
        {
            // Both ids come from ActivityManager.getCurrentUser and stay -1 when that call throws.
            int initialUserId = -1;
            try
            {
                initialUserId = ActivityManager.getCurrentUser();
            }
            catch (Throwable t)
            {
                Logger2.errorWithThrowable("UserUtils", t.getMessage(), t);
            }

            int targetUserId = -1;
            try
            {
                targetUserId = ActivityManager.getCurrentUser();
            }
            catch (Throwable t)
            {
                Logger2.errorWithThrowable("UserUtils", t.getMessage(), t);
            }

            // Switching happens only when the foreground id is not 77 and the first read is not 0;
            // -1 from failed reads passes both tests.
            boolean isOwnerUser = 77 == targetUserId;
            if (!isOwnerUser && 0 != initialUserId)
            {
                // For example, logTag "Boot" and id 10 give "Boot (10)".
                String infoStr = String.format("%s (%d)", logTag, initialUserId);

                Logger2.info("UserUtils", "Multi User Case. Switching to Owner. from: " + infoStr);
                ContentLogWriter.write("Switching to Owner User, caller from: " + infoStr);

                DeviceFeatureHub hub = DeviceFeatureHub.getInstance();
                Object activityManager = hub.activityManager;
                // The user passed to switchUser is always 0.
                int ownerUserId = 0;
                // switchUser is not public API, so it is called by reflection
                try
                {
                    // The method is looked up by name, with one int parameter, on the runtime
                    // class of the stored activityManager object; a failed lookup or call is only
                    // logged.
                    activityManager.getClass().getMethod("switchUser", int.class).invoke(activityManager, ownerUserId);
                }
                catch (Throwable t)
                {
                    Logger2.errorWithThrowable("IActivityManagerReflection", t.getMessage(), t);
                }
            }
        }
    }
}
