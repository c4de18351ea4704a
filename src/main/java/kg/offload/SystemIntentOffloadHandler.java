/*
 * Turns system broadcast actions into work that depends on the TA state reported by
 * KGServiceManager. handleCheckState picks a self-update check or a device check from that state.
 * handleSetupWizComplete reads the state, whether the setup wizard is done, a boot-after-reset
 * preference, and whether the stored build number differs from Build.DISPLAY. It then branches on
 * the state: it may move the state to prenormal or checking, cancel or schedule alarms, enable
 * components and start events. Whatever the branch, it clears the reset flag once setup is done
 * and ends with a content-log line.
 */
package kg.offload;

import android.content.Intent;
import android.os.Build;
import android.os.SemSystemProperties;

import app.alarm.AlarmScheduler;
import app.kg.KnoxGuardConfig;
import app.kg.TaskType;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;
import com.samsung.android.kgclient.receiver.SimStateChangeReceiver;
import com.samsung.android.kgclient.ui.activities.browserenrollment.LaunchActivity;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;
import com.samsung.android.kgclient.utils.UserUtils;
import notify.NotificationHelper;
import logging.ContentLogWriter;
import logging.Logger2;
import errors.ErrorLogger;
import appcontext.AppContextHolder;

public abstract class SystemIntentOffloadHandler {
    public static void handleCheckState(String action) {
        int kgState = KGServiceManager.getInstance().getTaState();
        // Only states 3 and 4 use the action string, and a null action becomes "retry". Every
        // other state starts a device check instead.
        if (3 == kgState || 4 == kgState) {
            if (action == null) {
                action = "retry"; //default value
            }
            KgUtils.startEvent(TaskType.CHECK_SELF_UPDATE, action);
        } else {
            // The device check is flagged as after booting only for states 5 and 6. Any other
            // state passes false.
            boolean isAfterBooting = (5 == kgState) || (6 == kgState);
            KgUtils.startEvent(TaskType.KG_DEVICE_CHECK, isAfterBooting);
        }
    }

    public static void handleSetupWizComplete(String action) {
        Logger2.info("SystemIntentReceiverOffloadHandler", "@handleSetupWizCompleteFacResAndReboot, action : " + action);

        int currentState = KGServiceManager.getInstance().getTaState();
        boolean isSetupWizardFinished = KgUtils.isSetupWizardDone();
        // A missing preference defaults to true, so a device with no stored flag is treated as
        // freshly reset.
        boolean bootAfterReset = KGSharedPreferences.getInstance().preferences.getBoolean("isBootAfterReset", true);
        String programmedBuild = KGSharedPreferences.getInstance().getDeviceBuildNumber();
        String deviceBuild = Build.DISPLAY;
        boolean isFOTA = false;
        // isFOTA needs a stored build, a boot that is not after a reset, and a mismatch. For
        // example, stored "A1", Build.DISPLAY "A2" and bootAfterReset false give true.
        if (programmedBuild != null && deviceBuild != null && !bootAfterReset && !programmedBuild.equals(deviceBuild)) {
            isFOTA = true;
        }

        Logger2.info("SystemIntentReceiverOffloadHandler", "isSetupWizardFinished: " + isSetupWizardFinished);
        ContentLogWriter.write("[" + action + "] isFOTA : " + isFOTA + " deviceBuildNumber -> " + KGSharedPreferences.getInstance().getDeviceBuildNumber());

        int userId = LaunchActivity.DEFAULT_VALUE;
        // LaunchActivity is enabled only when the named package is not installed, whatever the
        // state.
        if (!kg.util.KgUtils.isPackageInstalled("com.sec.enterprise.knox.cloudmdm.smdms")) {
            KgUtils.enableComponent(AppContextHolder.getInstance().getContext(), LaunchActivity.class);
        }

        String stateLabel = "TA state = [" + ErrorLogger.stateToString(currentState) + "]";
        // The health flag is set on boot completed in every state, before any branch runs.
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            KGServiceManager.getInstance().setClientHealthOk();
        }

        TaskType event = TaskType.KG_DEVICE_CHECK;
        if (1 == currentState || 2 == currentState || 6 == currentState) {
            // State 6 is moved to prenormal first and then re-read
            int checkState = currentState;
            // After setPrenormal, checkState holds whatever state the service then reports. The
            // nested tests below therefore see that new value, not 6.
            if (6 == currentState) {
                KGServiceManager.getInstance().setPrenormal();
                checkState = KGServiceManager.getInstance().getTaState();
            }
            // These transitions happen only after a reset. With engineering mode connected, state
            // 1 is refreshed. Without it, state 2 is moved to prenormal.
            if (bootAfterReset) {
                if (KgUtils.isEngineeringModeConnected()) {
                    if (1 == checkState) {
                        KGServiceManager.getInstance().refreshCheckingState();
                    }
                } else {
                    if (2 == checkState) {
                        KGServiceManager.getInstance().setPrenormal();
                    }
                }
            }

            // All alarms are cancelled here even when setup is unfinished. In that case no device
            // check starts in this call.
            AlarmScheduler.getInstance().cancelAllAlarms();
            if (isSetupWizardFinished) {
                KgUtils.startEvent(event, true);
            }

        } else if (5 == currentState) {
            // In state 5, only a non-owner user after a reset takes this path. Owners and
            // non-reset boots go to the build-change handling below.
            if (!UserUtils.isOwnerUser() && bootAfterReset) {
                Logger2.info("SystemIntentReceiverOffloadHandler", stateLabel + ", isBootAfterReset is true");
                if (!KgUtils.isEngineeringModeConnected()) {
                    KGServiceManager.getInstance().setPrenormal();
                }

                if (isSetupWizardFinished) {
                    KgUtils.startEvent(event, true);
                }
            } else {
                Logger2.info("SystemIntentReceiverOffloadHandler", stateLabel + ". Not factory reset. Exit");

                if (isFOTA) {
                    String salesCode = "";
                    try {
                        salesCode = SemSystemProperties.getSalesCode();
                        if (salesCode != null) {
                            salesCode = salesCode.toUpperCase();
                        }
                    } catch (Exception e) {
                        Logger2.error("SystemIntentReceiverOffloadHandler", "Can't get sales code: " + e.getMessage());
                    }
                    // A forced transition needs both a build change and a sales code in
                    // CARRIER_CODES. A failed lookup is only logged.
                    if (KnoxGuardConfig.CARRIER_CODES.contains(salesCode)) {
                        Logger2.info("SystemIntentReceiverOffloadHandler", "Force to change state");
                        ContentLogWriter.write("Force to change state");
                        // Only a return of 0 counts as success, and checking is tried only after
                        // prenormal succeeds. The device check starts even if either step fails.
                        if (KGServiceManager.getInstance().setPrenormal() == 0) {
                            if (KGServiceManager.getInstance().refreshCheckingState() != 0) {
                                Logger2.error("SystemIntentReceiverOffloadHandler", "Can't set to Checking");
                                ContentLogWriter.write("Can't set to Checking");
                            }
                        } else {
                            Logger2.error("SystemIntentReceiverOffloadHandler", "Can't set to Prenormal");
                            ContentLogWriter.write("Can't set to Prenormal");
                        }

                        KgUtils.startEvent(event, true);
                    }
                }
            }
        } else if (4 == currentState || 3 == currentState) {
            // If setup is not finished, alarm 18 is scheduled 1800000 ms, or 30 minutes, ahead.
            // The setup-complete branch below cancels that same alarm id.
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                MdmUtils.activateKgAdmin();
                NotificationHelper.showIntegrityWarning(false);
                if (isSetupWizardFinished) {
                    KGSharedPreferences.getInstance().saveBootCompleteLog(System.currentTimeMillis());
                    KgUtils.enableComponent(AppContextHolder.getInstance().getContext(), SimStateChangeReceiver.class);
                    KGServiceManager.getInstance().refreshStatus(false);
                    KgUtils.startEvent(TaskType.APPLY_TA_STORED_KG_POLICY, null);
                } else {
                    AlarmScheduler.getInstance().scheduleAlarmAtDelay(18, 1800000L); //delay 30min.. let's wait for setup wizard.
                }

            } else if ("com.sec.android.app.secsetupwizard.SETUPWIZARD_COMPLETE".equals(action) ||
                    "com.sec.android.app.setupwizard.SETUPWIZARD_COMPLETE".equals(action)) {
                // This branch repeats the boot-completed work for a finished setup, except for the
                // boot log. It adds onSetupCompleted and cancels the pending alarm.
                KgUtils.enableComponent(AppContextHolder.getInstance().getContext(), SimStateChangeReceiver.class);
                KGServiceHelper.onSetupCompleted();
                AlarmScheduler.getInstance().cancelAlarm(18);
                KGServiceManager.getInstance().refreshStatus(false);
                KgUtils.startEvent(TaskType.APPLY_TA_STORED_KG_POLICY, null);
            }
        } else {
            // Other states are only logged. The flag clearing and the final log below still run.
            Logger2.info("SystemIntentReceiverOffloadHandler", "Unhandled scenario!");
        }

        // The flag is cleared only after the branches, so it stays set until setup finishes. A
        // reboot before that still takes the reset paths.
        if (isSetupWizardFinished) {
            KGSharedPreferences.getInstance().clearBootAfterReset();
        }

        // Network status is only recorded here and does not affect any branch.
        boolean isNetworkConnected = KgUtils.hasNetworkConnection();
        ContentLogWriter.write("[" + action + "] kgState : " + ErrorLogger.stateToString(currentState) + " | isNetworkConnected : " + isNetworkConnected);
    }
}
