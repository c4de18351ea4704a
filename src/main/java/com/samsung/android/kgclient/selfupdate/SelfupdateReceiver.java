/*
 * Finishes a self update when the app's own package has been replaced. It acts only on
 * MY_PACKAGE_REPLACED while the SELF_UPDATING preference is true; other broadcasts are logged and
 * ignored. It then clears that flag, derives SUW_INTENT, stores the current build display string
 * and updates the process state. After that it may reopen the enrollment UI, registers the device
 * admin again and may enable the SIM state receiver. It also moves any pending customer app into
 * the stored list, then calls proceedToNextStep("100000"). When the first API level is between 1
 * and 29, it only reapplies the remote lock.
 */
package com.samsung.android.kgclient.selfupdate;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.samsung.android.kgclient.agent.KGDeviceAdminReceiver;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;
import app.selfupdate.SelfUpdateManager;
import logging.ContentLogWriter;
import logging.Logger2;
import com.samsung.android.kgclient.processors.LockProcessor;
import com.samsung.android.kgclient.receiver.SimStateChangeReceiver;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;

import java.util.Set;

import appcontext.AppContextHolder;

import ui.UiManager;

public class SelfupdateReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
    	String tag = "SelfupdateReceiver";
    	int firstApi = KgUtils.getFirstApiLevel();
        // This check runs before the null checks, so the remote lock is reapplied even when the
        // context or intent is null.
        if (firstApi > 0 && firstApi < 30) {
            LockProcessor.getLockInstance().applyRemoteLock();
            return;
        }
        if (context == null) {
            Logger2.error(tag, "@onReceive - context is null");
            return;
        }
        if (intent == null) {
            Logger2.error(tag, "@onReceive - intent is null");
            return;
        }
    	Logger2.info(tag, "@onReceive - ACTION : " + intent.getAction());
    	// Calling equals on the constant means a null action is treated as a stray intent, not as
    	// an error.
    	if (!"android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction())) {
            Logger2.info(tag, "@onReceive - stray intent");
            return;
        }
        // A package replacement while SELF_UPDATING is false is ignored and gets none of the steps
        // below.
        if (!KGSharedPreferences.getInstance().preferences.getBoolean("SELF_UPDATING", false)) {
            Logger2.info(tag, "@onReceive - received package replaced but not during self update. Ignoring...");
            return;
        }
        ContentLogWriter.write("[Self Update] Selfupdate successful!");
        // IS_SUW_CHECKED defaults to false, so a missing value makes SUW_INTENT true.
        boolean isSUW = !KGSharedPreferences.getInstance().preferences.getBoolean("IS_SUW_CHECKED", false);
        KGSharedPreferences.getInstance().putBoolean("SUW_INTENT", isSUW);
        KGSharedPreferences.getInstance().putString("deviceBuildNumber", Build.DISPLAY);
        KGServiceHelper.updateProcessState(true);
        // Clearing the flag means a later package replacement returns at the SELF_UPDATING check
        // above.
        KGSharedPreferences.getInstance().putBoolean("SELF_UPDATING", false);
        boolean isSelfUpdatingWithUi = KGSharedPreferences.getInstance().preferences.getBoolean("SELF_UPDATING_WITH_UI", false);
        if (isSelfUpdatingWithUi) {
            // The UI flag is cleared before the activity starts, so the enrollment browser opens
            // only once per update.
            KGSharedPreferences.getInstance().putBoolean("SELF_UPDATING_WITH_UI", false);
            UiManager.getInstance();
            Logger2.info("UIManager", "@startBrowserEnrollmentActivity");
            UiManager.startBrowserEnrollmentActivity(null);
        }
        // The manager is obtained here but is used only for the final proceedToNextStep call.
        SelfUpdateManager selfUpdateManager = SelfUpdateManager.getUiInstance();
        Logger2.info("SelfupdateManager", "@onPackageReplaced");
        Logger2.info("SelfupdateManager", "@onPackageReplaced - currentVersion : "
                + kg.util.KgUtils.getPackageVersionName(AppContextHolder.getInstance().getContext().getPackageName()));
        // The admin component is registered again and made removable through MdmUtils before the
        // update flow continues.
        MdmUtils.setActiveAdmin2(new ComponentName(AppContextHolder.getInstance().getContext(), KGDeviceAdminReceiver.class));
        MdmUtils.setAdminRemovable2();
        if (KGServiceManager.getInstance().needsSimStateReceiver()) {
            KgUtils.enableComponent(AppContextHolder.getInstance().getContext(), SimStateChangeReceiver.class);
        }
        // Move a pending customer app into the stored list of installed customer apps
        String installedApp = KGSharedPreferences.getInstance().preferences.getString("customerAppInstalledApp", "");
        // Example: a pending value "x" clears the pending key to "", adds "x" to the stored set
        // and saves the set as JSON under customerAppInstalledAppList; adding a value that is
        // already there leaves the set unchanged.
        if (!TextUtils.isEmpty(installedApp)) {
            KGSharedPreferences.getInstance().putString("customerAppInstalledApp", "");
            KGSharedPreferences sharedPreferences = KGSharedPreferences.getInstance();
            Gson codec = HttpConfigs.config;
            if (!TextUtils.isEmpty(installedApp)) {
                Set set = sharedPreferences.getCustomerAppInstalledAppList();
                set.add(installedApp);
                sharedPreferences.putString("customerAppInstalledAppList", codec.toJson(set));
            }
        }
        // Control passes back to the self-update manager with the step code "100000".
        selfUpdateManager.proceedToNextStep("100000");
    }
}
