/*
 * Turns a device lock policy into device settings and support-screen data. LockUtils is a lazily
 * created singleton holding the last action and locked state passed to applyLockState. The static
 * helpers find the support options for the lock action reported by KGServiceManager, then pick and
 * signature-check the customer lockscreen app or tell the user it is missing. applyLockState runs
 * a fixed sequence on each call: support screen refresh, airplane mode, status bar, DexManager, a
 * USB query, adb, incoming-call restrictions, a lock status log and, on unlock, countdown and
 * follow-up processing. setLocked is the shortcut that passes an empty action.
 */
package app.lock;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import appcontext.AppContextHolder;


import app.kg.BuildFlags;

import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.kgpolicy.ActionIMSIControl;
import com.samsung.android.kgclient.models.kgpolicy.ActionLock;
import com.samsung.android.kgclient.models.kgpolicy.ActionSimControl;
import com.samsung.android.kgclient.models.kgpolicy.Actions;
import com.samsung.android.kgclient.models.kgpolicy.DisplayCustomerApp;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.kgpolicy.LockStatus;
import com.samsung.android.kgclient.models.kgpolicy.LockscreenApp;
import com.samsung.android.kgclient.models.kgpolicy.SupportOptions;
import com.samsung.android.kgclient.processors.PolicyEventProcessor;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.dex.DexManager;
import com.samsung.android.knox.restriction.PhoneRestrictionPolicy;

import device.DeviceFeatureHub;

import countdown.CountdownManager;

import power.PowerStateHelper;

import errors.ErrorLogger;

import java.util.Iterator;
import java.util.List;

import logging.Logger2;

import app.kg.helper.KGServiceManager;

import ui.UiManager;

public final class LockUtils {
    /**
     * Created on the first getInstance call, with action set to "" so the field starts non-null.
     */
    public static LockUtils instance;
    /**
     * Action name from the last applyLockState call. Its incoming-call step matches this against
     * the ACTION_* names to pick a policy section.
     */
    public String action;
    /**
     * Locked value from the last applyLockState call. Later steps of that method read it to choose
     * between lock and unlock handling.
     */
    public boolean locked;

    public static LockUtils getInstance() {
        if (instance == null) {
            instance = new LockUtils();
            instance.action = "";
        }
        return instance;
    }

    /**
     * Returns null when the options, their display-customer-app part or the list is null, or when
     * the list is empty. Only index 0 is ever returned, so later entries are never consulted here.
     */
    public static LockscreenApp getFirstLockScreenApp(SupportOptions supportOptions) {
        DisplayCustomerApp displayCustomerApp;
        java.util.List<LockscreenApp> appList = (supportOptions == null || (displayCustomerApp = supportOptions.getDisplayCustomerApp()) == null) ? null : displayCustomerApp.getLockScreenAppList();
        if (appList == null || appList.isEmpty()) {
            return null;
        }
        return appList.get(0);
    }

    /**
     * The policy section is chosen by KGServiceManager.getLockAction2, not by the instance field
     * action. Any other action name, a missing policy, missing actions or a missing section yields
     * null.
     */
    public static SupportOptions getSupportOptions() {
        SupportOptions supportOptions = null;
        KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
        if (kgPolicy != null) {
            Actions actions = kgPolicy.getActions();
            if (actions != null) {
                KGServiceManager.getInstance();
                String lockAction = KGServiceManager.getLockAction2();
                if ("ACTION_LOCK".equals(lockAction)) {
                    ActionLock actionLock = actions.getActionLock();
                    if (actionLock != null) {
                        return actionLock.getSupportOptions();
                    }
                } else if ("ACTION_OFFLINE_LOCK_CONTROL".equals(lockAction)) {
                    ActionLock actionOfflineLockControl = actions.getActionOfflineLockControl();
                    if (actionOfflineLockControl != null) {
                        return actionOfflineLockControl.getSupportOptions();
                    }
                } else if ("ACTION_SIM_CONTROL".equals(lockAction)) {
                    ActionSimControl actionSIMControl = actions.getActionSIMControl();
                    if (actionSIMControl != null) {
                        return actionSIMControl.getSupportOptions();
                    }
                } else if ("ACTION_IMSI_CONTROL".equals(lockAction)) {
                    ActionIMSIControl actionIMSIControl = actions.getActionIMSIControl();
                    if (actionIMSIControl != null) {
                        return actionIMSIControl.getSupportOptions();
                    }
                }
            }
        }
        return supportOptions;
    }

    /**
     * Returns true only when a first lockscreen app exists and isPackageSignatureValid accepts its
     * package name together with its public key. A missing app is logged and gives false.
     */
    public static boolean isCustomerAppValid() {
        LockscreenApp firstLockScreenApp = getFirstLockScreenApp(getSupportOptions());
        if (firstLockScreenApp == null) {
            Logger2.info("LockUtils", "isPackageNameValid:  actionApplication is empty ");
            return false;
        }
        String customerAppPackageName = firstLockScreenApp.getCustomerAppPackageName();
        boolean valid = kg.util.KgUtils.isPackageSignatureValid(customerAppPackageName, firstLockScreenApp.getCustomerAppPublicKey());
        Logger2.info("LockUtils", "isPackageNameValid: " + valid);
        return valid;
    }

    /**
     * With no network connection it only shows the download-failed dialog. Otherwise it searches
     * the whole lockscreen app list, not only the first entry. A match that passes the signature
     * check leads to launchOrPromptPackage. No match or a failed check shows the not-installed
     * dialog instead.
     */
    public static void notifyCustomerAppNotInstalled(String packageName) {
        boolean isPackageSignatureValid;
        if (!KgUtils.hasNetworkConnection()) {
            KgUtils.showStatusDialog(AppContextHolder.getInstance().getContext(), R.string.support_download_policy_network_failed);
            return;
        }
        java.util.List<LockscreenApp> appList = null;
        SupportOptions supportOptions = getSupportOptions();
        if (supportOptions != null) {
            DisplayCustomerApp displayCustomerApp = supportOptions.getDisplayCustomerApp();
            if (displayCustomerApp != null) {
                appList = displayCustomerApp.getLockScreenAppList();
            }
        }
        LockscreenApp lockscreenApp = null;
        if (appList != null && !appList.isEmpty()) {
            Iterator<LockscreenApp> iterator = appList.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    LockscreenApp candidate = iterator.next();
                    // packageName is dereferenced here, so it must be non-null whenever the list
                    // has entries. The first matching entry wins, and any later duplicate is
                    // ignored.
                    if (packageName.equals(candidate.getCustomerAppPackageName())) {
                        lockscreenApp = candidate;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (lockscreenApp != null) {
            isPackageSignatureValid = kg.util.KgUtils.isPackageSignatureValid(packageName, lockscreenApp.getCustomerAppPublicKey());
        } else {
            isPackageSignatureValid = false;
        }
        if (isPackageSignatureValid) {
            Context context = AppContextHolder.getInstance().getContext();
            kg.util.KgUtils.launchOrPromptPackage(packageName, context.getString(R.string.support_customer_app_not_installed));
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        KgUtils.showStatusDialog(context, R.string.support_customer_app_not_installed);
    }

    /**
     * skipUsbCheck only suppresses the USB function query during a lock. Every other step runs
     * regardless of it.
     */
    public void applyLockState(String action, boolean locked, boolean skipUsbCheck) {
        ActionSimControl actionSimControl;
        ActionIMSIControl actionIMSIControl;
        ActionLock actionLock;
        ActionLock actionOfflineLockControl;
        boolean blockIncoming = false;
        // Both fields are stored first, because the steps below read this.locked and this.action
        // rather than the parameters.
        this.locked = locked;
        this.action = action;
        // On lock, the support screen is refreshed and a local broadcast with action
        // recreateSupportScreenActivity is sent before any device setting changes.
        if (locked) {
            UiManager.getInstance();
            UiManager.refreshSupportScreen();
            Intent intent = new Intent("recreateSupportScreenActivity");
            KgUtils.sendLocalBroadcast(intent);
        }
        KGServiceManager.getInstance().registerKgIntents(false);
        // This block runs only while locking with the global airplane_mode_on setting equal to 1.
        // A missing setting reads as 0 and skips it.
        if (this.locked && 1 == Settings.Global.getInt(AppContextHolder.getInstance().getContext().getContentResolver(), "airplane_mode_on", 0)) {
            // The service is asked to turn airplane mode off only when allowAirplaneMode2(false)
            // returns false. A NoSuchMethodError and any other Throwable are logged with different
            // prefixes, and neither stops the rest of the method.
            if (!MdmUtils.allowAirplaneMode2(false)) {
                KGServiceManager.getInstance();
                try {
                    KGServiceManager.kgService.setAirplaneMode(false);
                } catch (NoSuchMethodError e) {
                    ErrorLogger.logNoSuchMethod(e, new StringBuilder("@setAirplaneMode() - NoSuchMethod: "), "KGServiceManager");
                } catch (Throwable e) {
                    ErrorLogger.logThrowable(e, new StringBuilder("@setAirplaneMode() - "), "KGServiceManager");
                }
            }
            // Called with true afterwards, whether or not the service call ran.
            MdmUtils.allowAirplaneMode2(true);
        }
        KgUtils.setStatusBarDisabled(!this.locked);
        // The DexManager flag follows the locked parameter, and a null manager skips this step. A
        // SecurityException or linkage error is only logged.
        DexManager dexManager = MdmUtils.dexManager;
        if (dexManager != null) {
            try {
                dexManager.setDexDisabled(locked);
            } catch (SecurityException e) {
                Logger2.error("MDMUtils", "@setDexDisabled() - SecurityException: " + e.getMessage());
            } catch (NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logLinkageError(e, new StringBuilder("@setDexDisabled() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
            }
        }
        // The helper is created once and kept in DeviceFeatureHub.usbHelper for reuse.
        // getCurrentFunctions is then invoked reflectively on the manager class, and any Throwable
        // is logged without stopping the method.
        if (this.locked && !skipUsbCheck) {
            if (DeviceFeatureHub.usbHelper == null) {
                DeviceFeatureHub.usbHelper = new PowerStateHelper();
            }
            PowerStateHelper usbHelper = DeviceFeatureHub.usbHelper;
            usbHelper.setTargetType(PowerStateHelper.getManagerClass());
            try {
                Object result = usbHelper.invokeMethod(PowerStateHelper.targetType, "getCurrentFunctions", null);
                if (result != null) {
                    Long currentFunctions = (Long) result;
                }
            } catch (Throwable e) {
                Logger2.errorWithThrowable("UsbManagerReflection", e.getMessage(), e);
            }
        }
        // The whole adb step is skipped when BuildFlags.isDebugMode returns true.
        if (!BuildFlags.isDebugMode()) {
            if (this.locked) {
                int adbEnabled = Settings.Global.getInt(AppContextHolder.getInstance().getContext().getContentResolver(), "adb_enabled", 0);
                // remember the adb state from before the lock only once
                if (-1 == KGSharedPreferences.getInstance().preferences.getInt("lock_adb_state", -1)) {
                    KGSharedPreferences prefs = KGSharedPreferences.getInstance();
                    prefs.editor.putInt("lock_adb_state", adbEnabled);
                    prefs.editor.commit();
                }
                // adb is switched off on every lock, after any earlier value has been saved.
                Settings.Global.putInt(AppContextHolder.getInstance().getContext().getContentResolver(), "adb_enabled", 0);
            } else if (-1 != KGSharedPreferences.getInstance().preferences.getInt("lock_adb_state", -1)) {
                Settings.Global.putInt(AppContextHolder.getInstance().getContext().getContentResolver(), "adb_enabled", KGSharedPreferences.getInstance().preferences.getInt("lock_adb_state", -1));
                KGSharedPreferences prefs = KGSharedPreferences.getInstance();
                prefs.editor.putInt("lock_adb_state", -1);
                prefs.editor.commit();
            }
        }
        // Incoming-call settings come from the section named by this.action, unlike
        // getSupportOptions, which uses the service's lock action. When the policy, its actions,
        // the section or a known action name is missing, the defaults stay: an empty allowlist and
        // calls not blocked.
        KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
        Actions actions = null;
        if (kgPolicy != null) {
            actions = kgPolicy.getActions();
        }
        String incAllowlist = "";
        if (actions != null) {
            String lockAction = this.action;
            int actionIndex = -1;
            // this.action must be non-null here, since a switch on a null String throws
            // NullPointerException. An unknown name keeps index -1 and falls to the default case.
            switch (lockAction) {
                case "ACTION_OFFLINE_LOCK_CONTROL":
                    actionIndex = 0;
                    break;
                case "ACTION_LOCK":
                    actionIndex = 1;
                    break;
                case "ACTION_IMSI_CONTROL":
                    actionIndex = 2;
                    break;
                case "ACTION_SIM_CONTROL":
                    actionIndex = 3;
                    break;
                default:
                    break;
            }
            switch (actionIndex) {
                case 0:
                    actionOfflineLockControl = actions.getActionOfflineLockControl();
                    if (actionOfflineLockControl != null) {
                        incAllowlist = actionOfflineLockControl.getIncAllowlist();
                        blockIncoming = actionOfflineLockControl.isBlockIncWhenLocked();
                    }
                    break;
                case 1:
                    actionLock = actions.getActionLock();
                    if (actionLock != null) {
                        incAllowlist = actionLock.getIncAllowlist();
                        blockIncoming = actionLock.isBlockIncWhenLocked();
                    }
                    break;
                case 2:
                    actionIMSIControl = actions.getActionIMSIControl();
                    if (actionIMSIControl != null) {
                        incAllowlist = actionIMSIControl.getIncAllowlist();
                        blockIncoming = actionIMSIControl.isBlockIncWhenLocked();
                    }
                    break;
                case 3:
                    actionSimControl = actions.getActionSIMControl();
                    if (actionSimControl != null) {
                        incAllowlist = actionSimControl.getIncAllowlist();
                        blockIncoming = actionSimControl.isBlockIncWhenLocked();
                    }
                    break;
                default:
                    break;
            }
        }
        boolean allowIncoming = !blockIncoming;
        EnterpriseDeviceManager enterpriseDeviceManager = MdmUtils.enterpriseDeviceManager;
        Logger2.info("MDMUtils", "removeIncomingCallExceptionPattern()");
        // Existing exception patterns are removed on every call, blocked or not, so patterns added
        // by an earlier call are cleared before new ones may be added.
        PhoneRestrictionPolicy phonePolicy = MdmUtils.phoneRestrictionPolicy;
        if (phonePolicy != null) {
            try {
                Logger2.info("MDMUtils", "removeIncomingCallExceptionPattern() ret : " + phonePolicy.removeIncomingCallExceptionPattern());
            } catch (NoSuchMethodError | NoClassDefFoundError e) {
                ErrorLogger.logLinkageError(e, new StringBuilder("@removeIncomingCallExceptionPatterns() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
            } catch (Throwable e) {
                ErrorLogger.logFailure(e, new StringBuilder("@removeIncomingCallExceptionPatterns() "), "MDMUtils", e);
            }
        }
        // When calls are allowed, the blanket restriction is removed. removed stays false unless
        // the policy exists and the call returns true.
        if (allowIncoming) {
            Logger2.info("MDMUtils", "removeIncomingCallRestriction()");
            boolean removed = false;
            PhoneRestrictionPolicy removePolicy = MdmUtils.phoneRestrictionPolicy;
            if (removePolicy != null) {
                try {
                    boolean removeIncomingCallRestriction = removePolicy.removeIncomingCallRestriction();
                    Logger2.info("MDMUtils", "removeIncomingCallRestriction() ret : " + removeIncomingCallRestriction);
                    removed = removeIncomingCallRestriction;
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    ErrorLogger.logLinkageError(e, new StringBuilder("@removeIncomingCallRestriction() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                } catch (Throwable e) {
                    ErrorLogger.logFailure(e, new StringBuilder("@removeIncomingCallRestriction() "), "MDMUtils", e);
                }
            }
            // If the restriction was not removed (no policy, a false result or an error),
            // allowIncomingCallFromSimSlot2 still runs with true for both 0 and 1.
            if (!removed) {
                MdmUtils.allowIncomingCallFromSimSlot2(0, true);
                MdmUtils.allowIncomingCallFromSimSlot2(1, true);
            }
        } else {
            Logger2.info("MDMUtils", "addIncomingCallRestriction()");
            PhoneRestrictionPolicy addPolicy = MdmUtils.phoneRestrictionPolicy;
            boolean restricted;
            if (addPolicy != null) {
                try {
                    // ".*" matches every number, and the allowlist is then added as exceptions.
                    // restricted is false when the policy is missing or the call fails, and that
                    // value goes to allowIncomingCallFromSimSlot2.
                    boolean addIncomingCallRestriction = addPolicy.addIncomingCallRestriction(".*");
                    Logger2.info("MDMUtils", "addIncomingCallRestriction() ret : " + addIncomingCallRestriction);
                    restricted = addIncomingCallRestriction;
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    ErrorLogger.logLinkageError(e, new StringBuilder("@addIncomingCallRestriction() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                    restricted = false;
                } catch (Throwable e) {
                    ErrorLogger.logFailure(e, new StringBuilder("@addIncomingCallRestriction() "), "MDMUtils", e);
                    restricted = false;
                }
            } else {
                restricted = false;
            }
            // The allowlist is added as an exception pattern even when the restriction call failed
            // or the policy was missing. It may be the empty default.
            Logger2.info("MDMUtils", "addIncomingCallExceptionPattern() pattern: " + incAllowlist);
            PhoneRestrictionPolicy patternPolicy = MdmUtils.phoneRestrictionPolicy;
            if (patternPolicy != null) {
                try {
                    Logger2.info("MDMUtils", "addIncomingCallExceptionPattern() ret : " + patternPolicy.addIncomingCallExceptionPattern(incAllowlist));
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    ErrorLogger.logLinkageError(e, new StringBuilder("@addIncomingCallExceptionPattern() - NoSuchMethod/NoClassDefFound: "), "MDMUtils");
                } catch (Throwable e) {
                    ErrorLogger.logFailure(e, new StringBuilder("@addIncomingCallExceptionPattern() "), "MDMUtils", e);
                }
            }
            MdmUtils.allowIncomingCallFromSimSlot2(0, restricted);
            MdmUtils.allowIncomingCallFromSimSlot2(1, restricted);
        }
        // The blockIncoming value is stored under INCOMING_CALL_BLOCKED on every call, whatever
        // the restriction calls returned.
        KGSharedPreferences blockedPrefs = KGSharedPreferences.getInstance();
        blockedPrefs.putBoolean("INCOMING_CALL_BLOCKED", blockIncoming);
        long currentTimeMillis = System.currentTimeMillis();
        String state = this.locked ? "locked" : "unlocked";
        // The key holds the last logged status as JSON. An empty or missing value means there is
        // no earlier entry, so the new state is always logged.
        String lastStatusJson = KGSharedPreferences.getInstance().preferences.getString("lastLockStatusLog", "");
        LockStatus lastStatus = !TextUtils.isEmpty(lastStatusJson) ? (LockStatus) HttpConfigs.gson.fromJson(lastStatusJson, LockStatus.class) : null;
        // only log a status change
        if (lastStatus == null || !state.equals(lastStatus.state)) {
            // Example: three calls with states locked, locked, unlocked append only two entries,
            // locked and then unlocked.
            LockStatus newStatus = new LockStatus();
            newStatus.state = state;
            newStatus.time = currentTimeMillis;
            KGSharedPreferences logPrefs = KGSharedPreferences.getInstance();
            List<LockStatus> lockStatusLog = logPrefs.getLockStatusLog();
            lockStatusLog.add(newStatus);
            // The whole list, with the new entry appended, is serialized back under lockStatusLog.
            // lastLockStatusLog gets only the new entry, which the next call compares against.
            logPrefs.putStringAsync("lockStatusLog", HttpConfigs.gson.toJson(lockStatusLog));
            KGSharedPreferences lastPrefs = KGSharedPreferences.getInstance();
            lastPrefs.putString("lastLockStatusLog", HttpConfigs.gson.toJson(newStatus));
        }
        // On unlock a running countdown is cancelled and its onFinish is then called directly. The
        // field is cleared, so a later unlock skips this block.
        if (!this.locked) {
            CountdownManager countdownManager = CountdownManager.getInstance();
            if (countdownManager.countdownTimer != null) {
                countdownManager.countdownTimer.cancel();
                countdownManager.countdownTimer.onFinish();
                countdownManager.countdownTimer = null;
            }
        }
        // This tests the parameter, which holds the same value as this.locked. These follow-up
        // steps run only on unlock, after every restriction above has been relaxed.
        if (!locked) {
            KgUtils.setEscapeKeys2(LockUtils.class.getName(), true);
            PolicyEventProcessor.getRotProcessor();
            PolicyEventProcessor.processFota();
        }
    }

    /**
     * With an empty action the policy switch in applyLockState matches no section. Incoming calls
     * are therefore not blocked, the allowlist stays empty, and the USB query is not skipped when
     * locking.
     */
    public void setLocked(boolean locked) {
        applyLockState("", locked, false);
    }
}
