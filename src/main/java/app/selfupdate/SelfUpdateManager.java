/*
 * Checks the server for a newer build of this app, downloads and verifies it, installs it, then
 * resumes the task that asked for the check. Callers enter through checkVersion or saveNextStep,
 * which store in preferences either a policy caller or the next TaskType and then run
 * checkForUpdate. That method queries a header for the latest version code, compares it with the
 * installed one, downloads and validates the APK and hands it to installApk. Every outcome there
 * except a successful install ends in proceedToNextStep, which reads back and clears the stored
 * key and starts the matching event, or for a failed device check reports the error and schedules
 * a retry. Two lazily created singletons exist, and an attached UI callback receives progress
 * actions on its UI thread.
 */
package app.selfupdate;

import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.kgclient.models.report.Report;
import com.samsung.android.kgclient.processors.PolicyEventProcessor;
import com.samsung.android.kgclient.ui.activities.browserenrollment.BrowserEnrollmentActivity;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;
import com.samsung.android.kgclient.utils.UserUtils;

import app.adapter.ResponseHandler;
import app.adapter.TaggedHolder;
import app.alarm.AlarmScheduler;
import app.kg.BuildFlags;
import app.kg.TaskType;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;

import connection.ConfigConstants;

import intents.IntentExtras;

import enrollment.EnrollmentUi;
import enrollment.EnrollmentUiAction;

import appcontext.AppContextHolder;

import errors.ErrorLogger;

import logging.ContentLogWriter;
import logging.Logger2;

import network.NetworkManager;

import ui.UiManager;

import java.io.File;

public final class SelfUpdateManager {
   /**
    * Each singleton has its own lock, so getInstance and getUiInstance never block each other and
    * return two distinct objects.
    */
   public static final Object instanceLock = new Object();
   public static final Object uiInstanceLock = new Object();
   public static SelfUpdateManager instance;
   public static SelfUpdateManager uiInstance;
   /**
    * Version code parsed from the server; installApk writes it into its success or failure log
    * line.
    */
   public int latestVersionCode;
   /**
    * When non-null it must be a BrowserEnrollmentActivity, because every use casts it to that
    * class; null skips all UI updates.
    */
   public EnrollmentUi uiCallback;

   public static SelfUpdateManager getInstance() {
      synchronized (instanceLock) {
         if (instance == null) {
            instance = new SelfUpdateManager();
         }

         return instance;
      }
   }

   /**
    * Separate lazily created instance whose callback starts null; checkForUpdate copies its
    * callback to the getInstance object before downloading.
    */
   public static SelfUpdateManager getUiInstance() {
      synchronized (uiInstanceLock) {
         if (uiInstance == null) {
            SelfUpdateManager manager = new SelfUpdateManager();
            manager.uiCallback = null;
            uiInstance = manager;
         }

         return uiInstance;
      }
   }

   /**
    * Without a network it only sets the start-on-network-availability flag and returns; otherwise
    * it stores the caller, null becoming "retry", so proceedToNextStep later restarts policy
    * fetching for it.
    */
   public void checkVersion(String caller) {
      if (!KgUtils.hasNetworkConnection()) {
         Logger2.info("SelfupdateManager", "@agentVersionCheck - no network");
         KGSharedPreferences.getInstance().setStartOnNetworkAvailability(true);
      } else {
         Logger2.info("SelfupdateManager", "@agentVersionCheck, caller : " + caller);
         KGSharedPreferences preferences = KGSharedPreferences.getInstance();
         if (caller == null) {
            caller = "retry";
         }

         preferences.putString("SELF_UPDATE_POLICY_CALLER", caller);
         this.checkForUpdate();
      }
   }

   /**
    * Same network gate as checkVersion, but records the TaskType's name to run afterwards;
    * nextStep must be non-null, and with no network the step is not saved.
    */
   public void saveNextStep(TaskType nextStep) {
      if (!KgUtils.hasNetworkConnection()) {
         Logger2.info("SelfupdateManager", "@agentVersionCheck - no network");
         KGSharedPreferences.getInstance().setStartOnNetworkAvailability(true);
      } else {
         Logger2.info("SelfupdateManager", "@agentVersionCheck, save next step : " + nextStep);
         KGSharedPreferences.getInstance().putString("SELF_UPDATE_NEXT_STEP", nextStep.toString());
         this.checkForUpdate();
      }
   }

   /**
    * Steps run in order: header query, version comparison, download, archive check, install; a
    * step that fails hands its result code to proceedToNextStep and the rest are skipped.
    */
   public void checkForUpdate() {
      if (this.uiCallback != null) {
         BrowserEnrollmentActivity activity = (BrowserEnrollmentActivity)this.uiCallback;
         activity.runOnUiThread(new EnrollmentUiAction(activity, 0));
      }

      // When maintenance mode is unsupported the update is skipped and the flow continues with
      // "100000", the same code a check with no update uses.
      if (UserUtils.isMaintenanceModeUnsupported()) {
         Logger2.info("SelfupdateManager", "skipping self-update because maintenance mode is not supported by kgservice");
         this.proceedToNextStep("100000");
      } else {
         // The shared VersionInfo is reset before the request, so a request that leaves it
         // untouched reads as "100000" with an empty version, which ends in "100014" below.
         VersionInfo versionInfo = VersionInfo.getInstance();
         versionInfo.errorCode = "100000";
         versionInfo.version = "";
         NetworkManager networkManager = NetworkManager.getInstance();
         TaggedHolder headerCallback = new TaggedHolder(6, versionInfo);
         Logger2.info("NetworkManager", "@getKGSelfUpdateAPKHeader");
         NetworkManager.refreshServerUrls(false, false);
         // In debug builds an APK path read from engagentpath.txt overrides the server path,
         // falling back to the default path when the line read is null or empty.
         if (BuildFlags.isDebugMode()) {
            String apkPath = KgUtils.readFirstLine("engagentpath.txt");
            if (!TextUtils.isEmpty(apkPath)) {
               NetworkManager.currentApkPath = apkPath;
            } else {
               NetworkManager.currentApkPath = NetworkManager.defaultApkPath;
            }
         }

         String downloadUrl = NetworkManager.buildClientDownloadUrl(NetworkManager.currentApkPath);
         ResponseHandler responseHandler = new ResponseHandler(networkManager, headerCallback, 22);
         Logger2.info("NetworkManager", "@makeSyncHeadCall - " + IntentExtras.sanitizeUrl(downloadUrl) + " / " + ErrorLogger.requestMethodName(2));
         // The version and error code are read from VersionInfo right after this call returns, so
         // the handler must have filled them by then.
         networkManager.httpClient.sendRequest(2, downloadUrl, null, null, responseHandler, true);
         Logger2.info("SelfupdateVersionChecker", "@queryHeader errorCode : " + versionInfo.errorCode + " version : " + versionInfo.version);
         String errorCode = versionInfo.errorCode;
         String latestVersion;
         if (!"100000".equals(errorCode)) {
            this.proceedToNextStep(errorCode);
         } else if (TextUtils.isEmpty(latestVersion = VersionInfo.getInstance().version)) {
            Logger2.error("SelfupdateManager", "@needSelfUpdate - latest version is empty");
            this.proceedToNextStep("100014");
         } else {
            boolean updateAvailable;
            try {
               // Example: a version of " 412 " trims to 412; with 410 installed an update is
               // needed, with 412 it is not. A parse error or any other exception counts as no
               // update.
               this.latestVersionCode = Integer.parseInt(latestVersion.trim());
               Long installedVersionCode = kg.util.KgUtils.getPackageVersionCode(AppContextHolder.getInstance().getContext().getPackageName());
               updateAvailable = this.latestVersionCode > installedVersionCode;
            } catch (Exception e) {
               Logger2.error("SelfupdateManager", " @getVersionCode exception : " + e.getMessage());
               updateAvailable = false;
            }

            if (updateAvailable) {
               // Download and install run on the getInstance object, which receives this
               // instance's callback and version code, so a check started from the UI instance
               // keeps its UI updates.
               getInstance().uiCallback = this.uiCallback;
               SelfUpdateManager installer = getInstance();
               int versionCode = this.latestVersionCode;
               Logger2.info("SelfupdateInstaller", "@downloadLatestApk");
               installer.latestVersionCode = versionCode;
               NetworkManager downloader = NetworkManager.getInstance();
               TaggedHolder downloadCallback = new TaggedHolder(7, installer);
               Logger2.info("NetworkManager", "@downloadKGAgentApk");
               NetworkManager.refreshServerUrls(false, false);
               File apkFile = downloader.downloadFile(NetworkManager.buildClientDownloadUrl(NetworkManager.currentApkPath), "kgagentselfupdate.apk", true, downloadCallback);
               String result;
               // A null file means the download failed and yields "100012".
               if (apkFile == null) {
                  Logger2.error("SelfupdateInstaller", "@downloadLatestApk - fail to download");
                  result = "100012";
               } else {
                  String apkPath = apkFile.getAbsolutePath();

                  try {
                     File file = new File(apkPath);
                     File archiveFile = new File(apkPath);
                     PackageInfo archiveInfo = AppContextHolder.getInstance().getContext().getPackageManager().getPackageArchiveInfo(archiveFile.getAbsolutePath(), 0);
                     // The archive must name this app's package and carry exactly the expected
                     // version code; otherwise the file is deleted and "100016" is returned, the
                     // same code as for any thrown error.
                     if (archiveInfo == null || archiveInfo.packageName == null || !archiveInfo.packageName.equals(AppContextHolder.getInstance().getContext().getPackageName()) || archiveInfo.versionCode != installer.latestVersionCode) {
                        if (file.exists()) {
                           file.getAbsolutePath();
                           file.delete();
                        }

                        result = "100016";
                     } else if (!file.exists()) {
                        result = "100015";
                     } else {
                        result = installer.installApk(apkPath);
                     }
                  } catch (Throwable e) {
                     Logger2.error("SelfupdateInstaller", "Exception : " + e.getMessage() + ", Stacktrace : " + Log.getStackTraceString(e));
                     result = "100016";
                  }
               }

               // A successful install stops here without calling proceedToNextStep, so the stored
               // caller or next step stays in preferences.
               if (!"100000".equals(result)) {
                  this.proceedToNextStep(result);
               }
            } else {
               Logger2.info("SelfupdateManager", "No update available");
               this.proceedToNextStep("100000");
            }
         }
      }
   }

   /**
    * Returns "100000" when the install succeeds and "100017" when it fails; the APK is deleted
    * only after success.
    */
   public String installApk(String apkPath) {
      if (this.uiCallback != null) {
         BrowserEnrollmentActivity activity = (BrowserEnrollmentActivity)this.uiCallback;
         activity.runOnUiThread(new EnrollmentUiAction(activity, 2));
         KGSharedPreferences.getInstance().putBoolean("SELF_UPDATING_WITH_UI", true);
      }

      File file = new File(apkPath);
      // The false argument grants execute and read to all users instead of only the owner.
      file.setExecutable(true, false);
      file.setReadable(true, false);
      // SELF_UPDATING is set before installing and is not cleared here on either result.
      KGSharedPreferences.getInstance().putBoolean("SELF_UPDATING", true);
      boolean installed = MdmUtils.installApplication2(apkPath);
      Logger2.info("SelfupdateInstaller", "@installApkUpdate - installation MDM result - " + installed);
      Logger2.info("SelfupdateInstaller", "@installApkUpdate - installation final result - " + installed);
      String result;
      if (!installed) {
         ContentLogWriter.write("[Self Update] Version: " + this.latestVersionCode + " Failed");
         result = "100017";
      } else {
         ContentLogWriter.write("[Self Update] Version: " + this.latestVersionCode + " Success");
         if (file.exists()) {
            file.getAbsolutePath();
            file.delete();
         }

         result = "100000";
      }

      return result;
   }

   /**
    * A stored policy caller takes precedence: it is cleared and FETCH_AND_APPLY_POLICY restarts
    * with it, whatever the result, while any stored next step is left untouched.
    */
   public void proceedToNextStep(String result) {
      Logger2.info("SelfupdateManager", "@proceedToNextStep = result: " + result);
      if (this.uiCallback != null) {
         BrowserEnrollmentActivity activity = (BrowserEnrollmentActivity)this.uiCallback;
         activity.runOnUiThread(new EnrollmentUiAction(activity, 4));
      }

      String caller = KGSharedPreferences.getInstance().preferences.getString("SELF_UPDATE_POLICY_CALLER", null);
      String nextStep;
      if (caller != null) {
         Logger2.info("SelfupdateManager", "@proceedToNextStep caller: " + caller);
         KGSharedPreferences.getInstance().putString("SELF_UPDATE_POLICY_CALLER", null);
         KgUtils.startEvent(TaskType.FETCH_AND_APPLY_POLICY, caller);
      } else {
         // Reached only when no caller is stored; if no next step is stored either, nothing
         // further happens.
         nextStep = KGSharedPreferences.getInstance().preferences.getString("SELF_UPDATE_NEXT_STEP", null);
         if (nextStep != null) {
            KGSharedPreferences.getInstance().putString("SELF_UPDATE_NEXT_STEP", null);
            // valueOf throws IllegalArgumentException when the stored name matches no TaskType
            // constant; the key is already cleared, so the same name is not read again.
            TaskType nextTask = TaskType.valueOf(nextStep);
            Logger2.info("SelfupdateManager", "@proceedToNextStep : " + nextStep);
            // Steps other than KG_DEVICE_CHECK start regardless of the result; a device check
            // starts only on "100000", after CHECK_SELF_UPDATE is cleared.
            if (TaskType.KG_DEVICE_CHECK != nextTask) {
               KgUtils.startEvent(nextTask, null);
            } else if ("100000".equals(result)) {
               KGSharedPreferences.getInstance().putBoolean("CHECK_SELF_UPDATE", false);
               KgUtils.startEvent(TaskType.KG_DEVICE_CHECK, true);
            } else {
               // On a failed device check the activity is told the result, an error report is
               // posted, a retry alarm is scheduled and the cause is logged.
               BrowserEnrollmentActivity activity;
               if (this.uiCallback != null) {
                  activity = (BrowserEnrollmentActivity)this.uiCallback;
                  activity.handleUiParam(result);
               }

               NetworkManager networkManager = NetworkManager.getInstance();
               KGServiceManager.getInstance();
               String taError = KGServiceManager.getTaError();
               Report report = new Report(true);
               report.setReportType("REPORT_ERROR");
               report.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
               report.setEventTime(System.currentTimeMillis());
               report.setErrorCode(result);
               report.setErrorTACode(taError);
               report.setKgLockscreen(KgUtils.getKnoxGuardLockMode());
               networkManager.postReport(HttpConfigs.config.toJson(report), new PolicyEventProcessor(11));
               AlarmScheduler.getInstance();
               AlarmScheduler.scheduleRetryAlarm();
               StringBuilder message = (new StringBuilder("[Retry Cause] SelfUpdate Error :"));
               ContentLogWriter.write(message.append(result).toString());
            }
         }
      }
   }
}
