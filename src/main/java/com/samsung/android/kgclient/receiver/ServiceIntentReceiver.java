/*
 * Maps six custom actions to codes 0 to 5 and runs the branch for each code. Nothing runs for a
 * null action or when KgUtils.disableIfMultiUser returns true. User present may reshow the EULA or
 * run the blink event, and package added wakes the service. A connectivity change records network
 * availability and may start a deferred pending task. Desktop-mode exit starts a pending task,
 * power connected refreshes the power state, and manual unlock starts its event, sends an unlocked
 * broadcast and updates the UI.
 */
package com.samsung.android.kgclient.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.emoji2.text.m_2;

import com.google.gson.Gson;

import power.PowerStateHelper;

import com.samsung.android.kgclient.models.kgpolicy.NetworkAvailability;
import com.samsung.android.kgclient.ui.activities.eula.EulaActivity;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import java.util.List;

import appcontext.AppContextHolder;

import app.alarm.AlarmScheduler;
import app.kg.TaskType;
import logging.Logger2;
import ui.UiManager;
import device.DeviceFeatureHub;
import com.samsung.android.kgclient.processors.PolicyEventProcessor;

public class ServiceIntentReceiver extends BroadcastReceiver {
    private static final String TAG = "ServiceIntentReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            Logger2.error(TAG, "@onReceive - context is null");
        } else if (intent == null) {
            Logger2.error(TAG, "@onReceive - intent is null");
        } else {
            String action = intent.getAction();
            Logger2.info(TAG, "@onReceive - ACTION : " + action);
            // The null check comes first, so disableIfMultiUser is only called for a non-null
            // action.
            if (action != null && !KgUtils.disableIfMultiUser()) {
                TaskType task = TaskType.HANDLE_PENDING_TASK;
                // 65535 is the largest char value and means no match. It fails every test below,
                // including c == 5, so unknown actions do nothing.
                char c = 65535;
                switch (action) {
                    case "com.samsung.prilelio.android.intent.action.USER_PRESENT":
                        c = 0;
                        break;
                    case "com.samsung.prilelio.android.intent.action.KG_PACKAGE_ADDED":
                        c = 1;
                        break;
                    case "com.samsung.prilelio.android.intent.action.ACTION_POWER_CONNECTED":
                        c = 4;
                        break;
                    case "com.samsung.prilelio.android.intent.action.MANUAL_UNLOCK":
                        c = 5;
                        break;
                    case "com.samsung.prilelio.android.net.conn.CONNECTIVITY_CHANGE":
                        c = 2;
                        break;
                    case "com.samsung.prilelio.android.app.action.EXIT_KNOX_DESKTOP_MODE":
                        c = 3;
                        break;
                    default:
                        break;
                }
                // Code 0, the user-present action, is handled by the else-if branches at the
                // bottom.
                if (c != 0) {
                    NetworkAvailability availability = null;
                    if (c != 1) {
                        if (c != 2) {
                            if (c != 3) {
                                if (c != 4) {
                                    if (c == 5) {
                                        // The runnable goes on its own thread and is not awaited,
                                        // so the event and broadcast below proceed at once.
                                        new Thread(new m_2(1)).start();
                                        KgUtils.startEvent(TaskType.HANDLE_MANUAL_UNLOCK_BROADCAST, null);
                                        Intent unlockedIntent = new Intent("com.samsung.intent.action.KNOXGUARD_UNLOCKED");
                                        unlockedIntent.getAction();
                                        unlockedIntent.setFlags(16777248);
                                        AppContextHolder instance_mgr = AppContextHolder.getInstance();
                                        Context context2 = instance_mgr.getContext();
                                        context2.sendBroadcast(unlockedIntent);
                                        UiManager.getInstance().onManualUnlock();
                                    }
                                } else {
                                    // The shared static helper is created the first time it is
                                    // needed and reused after that.
                                    if (null == DeviceFeatureHub.powerStateHelper) {
                                        DeviceFeatureHub.powerStateHelper = new PowerStateHelper();
                                    }
                                    DeviceFeatureHub.powerStateHelper.updateState(PowerStateHelper.currentState());
                                }
                            } else {
                                KgUtils.startEvent(task, "exitDex");
                            }
                        } else {
                            // When the current type is null, the last stored "activeNetwork" is
                            // used, or an empty string if none is stored.
                            String networkType = KgUtils.getNetworkType();
                            if (networkType == null) {
                                networkType = KGSharedPreferences.getInstance().preferences.getString("activeNetwork", "");
                            }
                            String state = KgUtils.hasNetworkConnection() ? "connected" : "disconnected";
                            String lastNetworkAvailability = KGSharedPreferences.getInstance().preferences.getString("lastNetworkAvailabilityLog", "");
                            if (!TextUtils.isEmpty(lastNetworkAvailability)) {
                                // The last stored entry is the baseline. With no stored entry,
                                // availability stays null and a new entry is always written.
                                availability = (NetworkAvailability) HttpConfigs.config.fromJson(lastNetworkAvailability, NetworkAvailability.class);
                            }
                            // A new entry is added only when the state or type changed. Example:
                            // stored {wifi, connected}, now {wifi, disconnected}, so one entry is
                            // appended. Repeated broadcasts for the same network add nothing.
                            if (availability == null || !state.equals(availability.state) || !networkType.equals(availability.type)) {
                                NetworkAvailability availability2 = new NetworkAvailability();
                                availability2.type = networkType;
                                availability2.state = state;
                                availability2.time = System.currentTimeMillis();
                                KGSharedPreferences kGSharedPreferences = KGSharedPreferences.getInstance();
                                kGSharedPreferences.getClass();
                                Gson gson = HttpConfigs.config;
                                List<NetworkAvailability> logs = kGSharedPreferences.getNetworkAvailabilityLog();
                                logs.add(availability2);
                                // The whole list is read, extended and saved asynchronously as one
                                // JSON string. The last entry and the active network are then
                                // saved through putString.
                                kGSharedPreferences.putStringAsync("networkAvailabilityLog", gson.toJson(logs));
                                KGSharedPreferences kGSharedPreferences2 = KGSharedPreferences.getInstance();
                                kGSharedPreferences2.getClass();
                                kGSharedPreferences2.putString("lastNetworkAvailabilityLog", gson.toJson(availability2));
                                KGSharedPreferences.getInstance().putString("activeNetwork", networkType);
                            }
                            // The start_on_network_availability flag is cleared before the event
                            // is started, so a deferred start happens only once per setting.
                            // Connectivity is checked again here rather than reusing state.
                            if (KgUtils.hasNetworkConnection() && KGSharedPreferences.getInstance().preferences.getBoolean("start_on_network_availability", false)) {
                                KGSharedPreferences.getInstance().setStartOnNetworkAvailability(false);
                                KgUtils.startEvent(task, "networkOn");
                            }
                        }
                    } else {
                        // For package added, only the wake-up event is started.
                        KgUtils.startEvent(TaskType.WAKEUP_KNOXGUARD_SERVICE, null);
                    }
                } else if (!EulaActivity.isResumed && EulaActivity.isShowing && !KGSharedPreferences.getInstance().preferences.getBoolean("EULA_AGREED", false)) {
                    UiManager.getInstance().showEula();
                } else if (KGSharedPreferences.getInstance().preferences.getBoolean("isBlinkScreenOngoing", false) && !AlarmScheduler.getInstance().isAlarmScheduled(1)) {
                    ActivityManager am = (ActivityManager) AppContextHolder.getInstance().getContext().getSystemService("activity");
                    List<ActivityManager.RunningTaskInfo> running_taskinfo = am.getRunningTasks(1);
                    if (running_taskinfo != null && running_taskinfo.size() > 0
                            && running_taskinfo.get(0).topActivity.getPackageName().equals("com.samsung.android.prilelio")) {
                        PolicyEventProcessor.getBlinkProcessor();
                        PolicyEventProcessor.processBlinkEvent();
                    }
                }
            }
        }
    }
}
