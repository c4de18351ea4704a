/*
 * Installs the customer apps listed in the policy's download-app action and applies or clears
 * device-management restrictions on them. installPendingApps is the entry point and runs under a
 * retry alarm. It reads the stored URL map and reschedules itself, then clears policy from tracked
 * apps that are no longer listed. For each listed app it either keeps the installed package or
 * calls installCustomerAppInternal, which downloads, checksums, validates and installs the apk.
 * Per-app reports are saved to preferences and sent together in one INSTALL_APP report. The steps
 * share the singleton's fields (currentApp, checksum, resultCode, downloadUrls, installing), so
 * validateApk, installApk and buildReport need currentApp to be set before they are called.
 */
package customerapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.samsung.android.kgclient.models.kgpolicy.Application;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.report.ActionResult;
import com.samsung.android.kgclient.models.report.ApplicationReport;
import com.samsung.android.kgclient.models.report.AppliedAction;
import com.samsung.android.kgclient.models.report.AppliedActionForApp;
import com.samsung.android.kgclient.models.report.Report;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;
import com.samsung.android.kgclient.utils.MdmUtils;
import com.samsung.android.knox.application.ApplicationPolicy;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.alarm.AlarmScheduler;
import app.kg.TaskType;
import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;
import logging.ContentLogWriter;
import logging.Logger2;
import network.NetworkManager;
import errors.ErrorLogger;
import appcontext.AppContextHolder;

/**
 * Singleton that holds the state of one install run; the install steps read and write the public
 * fields below instead of passing values as arguments.
 */
public final class CustomerAppManager {
    private static final String TAG = "CustomerAppManager";
    /**
     * Used in two ways: as the number of alarm-driven runs allowed before the run counter resets,
     * and as the number of download tries for each apk.
     */
    private static final int MAX_DOWNLOAD_ATTEMPTS = 3;
    /**
     * Multiplied by the number of pending URLs, so three pending apps schedule the next retry nine
     * minutes later.
     */
    private static final long FRIENDLINESS_INTERVAL_MSECS = TimeUnit.MINUTES.toMillis(3L); // retry delay per pending app
    public Application currentApp;
    public boolean installing;
    /**
     * MD5 of the apk last downloaded for the current app; it is reset to empty for each app, and
     * buildReport copies it into the report.
     */
    public String checksum;
    /**
     * Maps package name to apk URL; loaded from preferences at the start of a run and set to null
     * at its end.
     */
    public HashMap downloadUrls;
    /**
     * 1110 is treated as success throughout; every other value is a failure code that buildReport
     * attaches as the error code.
     */
    public int resultCode;
    /**
     * Passed to every downloadFile call made by installCustomerAppInternal.
     */
    public DownloadState downloadListener;

    /**
     * Lazy creation with no synchronization; a new instance starts idle: not installing, result
     * 1110, empty checksum and URL map, and a download state whose id is -1.
     */
    public static CustomerAppManager getInstance() {
        if (instance == null) {
            CustomerAppManager tmp = new CustomerAppManager();
            tmp.installing = false;
            tmp.resultCode = 1110;
            tmp.checksum = "";
            tmp.downloadUrls = new HashMap<>();
            DownloadState downloadState = new DownloadState();
            downloadState.downloadId = -1L;
            tmp.downloadListener = downloadState;
            instance = tmp;
        }
        return instance;
    }

    /**
     * Holds the object built by getInstance; because it is public and mutable, it can also be
     * replaced from outside.
     */
    public static CustomerAppManager instance;

    /**
     * Applies the customer app policy to an installed package and tracks it as a customer app
     */
    public static void addInstalledApp(String packageName) {
        // A null or empty name only logs a warning and changes nothing, including the tracked
        // list.
        if (!TextUtils.isEmpty(packageName)) {
            ApplicationPolicy applicationPolicy = MdmUtils.applicationPolicy;
            if (applicationPolicy != null) {
                try {
                    // Failures of this call are logged and swallowed, so the restriction and
                    // blacklist steps below still run.
                    applicationPolicy.setApplicationUninstallationDisabled(packageName);
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    // Linkage errors are logged apart from other throwables because they mean the
                    // policy API is not present at runtime.
                    ErrorLogger.logMissingApi(e,
                            new StringBuilder("@setApplicationUninstallationDisabled() - NoSuchMethod/NoClassDefFound: "),
                            "MDMUtils");
                } catch (Throwable e) {
                    ErrorLogger.logFailureWithThrowable(e, new StringBuilder("@setApplicationUninstallationDisabled() "), "MDMUtils", e);
                }
            }
            // Applies restriction value 1 to the package and its uid; removeInstalledApp passes 0
            // for the same call.
            MdmUtils.setPackageRestriction(packageName, kg.util.KgUtils.getPackageUid(packageName), 1);
            ArrayList<String> packages = new ArrayList<>();
            packages.add(packageName);
            MdmUtils.addPackagesToClearDataBlackList2(packages);
            KGSharedPreferences preferences = KGSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(packageName)) {
                // The whole set is read, extended and written back as JSON; adding a name that is
                // already tracked leaves the set unchanged.
                Set<String> installedApps = preferences.getCustomerAppInstalledAppList();
                installedApps.add(packageName);
                preferences.putString("customerAppInstalledAppList", HttpConfigs.config.toJson(installedApps));
            }
        } else {
            Logger2.warn(TAG, "@applyInstalledCustomerAppPolicy: serverApp is null or empty");
        }
    }

    /**
     * Clears the customer app policy of a package and stops tracking it as a customer app
     */
    public static void removeInstalledApp(String packageName) {
        // Reverses addInstalledApp step by step: re-enables uninstall, sets restriction 0, removes
        // the clear-data blacklist entry and untracks the name.
        if (!TextUtils.isEmpty(packageName)) {
            ApplicationPolicy applicationPolicy = MdmUtils.applicationPolicy;
            if (applicationPolicy != null) {
                try {
                    applicationPolicy.setApplicationUninstallationEnabled(packageName);
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    ErrorLogger.logMissingApi(e,
                            new StringBuilder("@setApplicationUninstallationEnabled() - NoSuchMethod/NoClassDefFound: "),
                            "MDMUtils");
                } catch (Throwable e) {
                    ErrorLogger.logFailureWithThrowable(e, new StringBuilder("@setApplicationUninstallationEnabled() "), "MDMUtils", e);
                }
            }
            MdmUtils.setPackageRestriction(packageName, kg.util.KgUtils.getPackageUid(packageName), 0);
            ArrayList<String> packages = new ArrayList<>();
            packages.add(packageName);
            // Unlike addInstalledApp, the blacklist change here calls the policy object directly,
            // with its own error handling, and is skipped when that object is null.
            ApplicationPolicy clearDataPolicy = MdmUtils.applicationPolicy;
            if (clearDataPolicy != null) {
                try {
                    clearDataPolicy.removePackagesFromClearDataBlackList(packages);
                } catch (NoSuchMethodError | NoClassDefFoundError e) {
                    ErrorLogger.logMissingApi(e,
                            new StringBuilder("@removePackagesFromClearDataBlackList() - NoSuchMethod/NoClassDefFound: "),
                            "MDMUtils");
                } catch (Throwable e) {
                    ErrorLogger.logFailure(e, new StringBuilder("@removePackagesFromClearDataBlackList() "), "MDMUtils");
                }
            }
            KGSharedPreferences preferences = KGSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(packageName)) {
                Set<String> installedApps = preferences.getCustomerAppInstalledAppList();
                // Preferences are rewritten only when the name was actually tracked.
                if (installedApps.remove(packageName)) {
                    preferences.putString("customerAppInstalledAppList", HttpConfigs.config.toJson(installedApps));
                }
            }
        } else {
            Logger2.warn(TAG, "@clearInstalledCustomerAppPolicy: serverApp is null or empty");
        }
    }

    /**
     * Launches the app once if it is marked for auto launch
     */
    public static void launchIfAutoLaunch(Application application) {
        // The flag defaults to true, so the first eligible call launches; it is cleared before
        // launching and again at the end of every run that found apps, so later runs do not launch
        // unless something sets it back to true.
        if (application.isAutoLaunch()
                && KGSharedPreferences.getInstance().preferences.getBoolean("shouldLaunchCustomerApp", true)) {
            KGSharedPreferences.getInstance().putBoolean("shouldLaunchCustomerApp", false);
            kg.util.KgUtils.launchOrPromptPackage(application.getPackageName(), null);
        }
    }

    /**
     * Sends the approval id to the app, unless it equals the stored one and sending is not forced
     */
    public static void sendApprovalBroadcast(boolean forceSend, Application application, String action, String packageName) {
        // Skips the broadcast only when sending is not forced and the id is non-empty and equal to
        // the id that installPendingApps stored after an earlier run; an empty id is always sent.
        String approvalId = application.getApprovalId();
        if (!forceSend && !TextUtils.isEmpty(approvalId)
                && approvalId.equals(KGSharedPreferences.getInstance().preferences.getString("approvalId", ""))) {
            return;
        }
        SecureRandom random = KgUtils.secureRandom;
        // With no package name nothing is sent; setPackage limits delivery to that one package.
        if (!TextUtils.isEmpty(packageName)) {
            Intent intent = new Intent(action);
            intent.setPackage(packageName);
            intent.putExtra("approvalId", approvalId);
            intent.getAction();
            intent.setFlags(0x01000020);
            AppContextHolder.getInstance().getContext().sendBroadcast(intent);
        }
    }

    /**
     * Performs one alarm-driven attempt to bring every policy app to the required state, then
     * reports the results and either cancels the retry alarm or leaves it pending.
     */
    public final void installPendingApps() {
        // Counts runs in preferences: runs that start at counts 0, 1 and 2 proceed and raise it to
        // 1, 2 and 3; a run that starts at 3 resets it to 0 and returns before any alarm is
        // scheduled.
        int downloadAppAlarmCount = KGSharedPreferences.getInstance().preferences.getInt("DOWNLOAD_APP_ALARM_COUNT", 0);
        if (MAX_DOWNLOAD_ATTEMPTS <= downloadAppAlarmCount) {
            SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
            editor.putInt("DOWNLOAD_APP_ALARM_COUNT", 0);
            editor.commit();
            return;
        } else {
            // An empty map means nothing is pending; the method returns without scheduling an
            // alarm or touching the counter.
            downloadUrls = KGSharedPreferences.getInstance().getCustomerAppUrlList();
            if (downloadUrls.isEmpty()) {
                return;
            } else {
                // schedule the next retry before this attempt starts
                AlarmScheduler.getInstance().scheduleAlarmAtDelay(
                        15,
                        downloadUrls.size() * FRIENDLINESS_INTERVAL_MSECS);

                // an install run is already in progress
                if (installing) {
                    // A concurrent call returns only after it has pushed the alarm forward, so the
                    // active run is followed by a retry.
                    return;
                }

                // Store count in this download attempt
                SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
                // Committed synchronously before any work starts, so an attempt that dies midway
                // is still counted.
                editor.putInt("DOWNLOAD_APP_ALARM_COUNT", downloadAppAlarmCount + 1);
                editor.commit();

                // set start download flag
                installing = true;
                // Clears the current app and the result so that nothing from the previous run
                // leaks into this run's reports.
                currentApp = null;
                resultCode = 1110;
                // Tracked apps without a URL lose their restrictions before the new installs
                // start.
                removeStaleInstalledApps();
                KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
                List<Application> appsToInstall = null;
                // A null policy, actions object or download action leaves the list null, and the
                // run ends at the emptiness check below.
                if (kgPolicy != null && kgPolicy.getActions() != null && kgPolicy.getActions().getActionDownloadApp() != null) {
                    // get the app list to install
                    appsToInstall = kgPolicy.getActions().getActionDownloadApp().getApplicationList();
                }
                if (!KgUtils.isEmptyCollection(appsToInstall)) {

                    // reset success flag of all
                    boolean allSuccessed = true;
                    // Overwritten for each non-null app, so only the last app's approval id is
                    // stored after the loop.
                    String approvalId = null;

                    for (Application app : appsToInstall) {
                        boolean currentSuccessed = true; // Determine current app succesed or not

                        // set current installing app & its checksum
                        checksum = "";
                        currentApp = app;

                        if (currentApp != null) {
                            approvalId = currentApp.getApprovalId();
                            // For the package compared below, the whole version branch is skipped,
                            // so it counts as a success with no install and no report.
                            String packageName = currentApp.getPackageName();

                            // check if install target is KG
                            boolean isKgApp = "com.samsung.android.prilelio".equals(packageName);

                            // version comparison should be applied only for non-Kg app installation
                            if (!isKgApp) {
                                // Version code of the installed package, compared with the
                                // policy's version further down.
                                Long versionCodeLong = kg.util.KgUtils.getPackageVersionCode(packageName);
                                kg.util.KgUtils.getPackageVersionName(packageName);
                                int versionCode = currentApp.getVersion();
                                // if the same or a newer version of the app is installed already,
                                // don't install and return success
                                if (kg.util.KgUtils.isPackageInstalled(packageName)) {
                                    // an installed app that is not yet tracked as customer app counts as updated
                                    boolean isAppUpdated = !KGSharedPreferences.getInstance().getCustomerAppInstalledAppList().contains(packageName);

                                    // first remove packaged from blacklist
                                    // and remove from list of customer apps
                                    if (!isAppUpdated) {
                                        // An app that is already tracked has its policy cleared
                                        // first, and addInstalledApp applies it again only after
                                        // the signature passes; on a mismatch the app is left
                                        // untracked and unrestricted.
                                        removeInstalledApp(packageName);
                                    }

                                    // validate signature
                                    if (!kg.util.KgUtils.isPackageSignatureValid(packageName, currentApp.getSignature())) {
                                        // A signature mismatch stores a 26006 report and skips
                                        // installing this app.
                                        currentSuccessed = false;
                                        resultCode = 26006;
                                        KGSharedPreferences.getInstance().saveAppInstallReport(buildReport(currentApp, resultCode));
                                    } else {
                                        // apply the customer app policy again
                                        addInstalledApp(packageName);

                                        // Installed version 12 against policy version 10 keeps the
                                        // installed app; installed 9 against policy 10 goes to
                                        // installCustomerAppInternal.
                                        if (versionCodeLong >= versionCode) {
                                            // The broadcast is forced only for an app that was not
                                            // tracked, so a tracked app gets one only when its
                                            // approval id changed.
                                            sendApprovalBroadcast(isAppUpdated, currentApp, "com.samsung.intent.action.KNOXGUARD_APPROVAL_ID_CHANGED", packageName);
                                            launchIfAutoLaunch(currentApp);

                                            //no report for AppInstallCompleted but if app is updated, AppInstalled Report is needed
                                            if (isAppUpdated) {
                                                // A tracked, current app stores no report; only a
                                                // newly tracked one does, as a success.
                                                resultCode = 1110;
                                                KGSharedPreferences.getInstance().saveAppInstallReport(buildReport(currentApp, resultCode));
                                            }
                                        } else {
                                            currentSuccessed = installCustomerAppInternal();
                                        }
                                    }
                                } else {
                                    // The package is not on the device at all, so it goes straight
                                    // to download and install.
                                    currentSuccessed = installCustomerAppInternal();
                                }
                            }

                            // Collecting current status
                            allSuccessed = allSuccessed && currentSuccessed;
                        } else {
                            // a null entry is skipped and does not affect the overall result
                            Logger2.warn(TAG, "@installCustomerAppInternal: customerApp is null");
                        }

                    }

                    // Saved asynchronously; sendApprovalBroadcast compares against this value in
                    // later runs.
                    KGSharedPreferences preferences = KGSharedPreferences.getInstance();
                    if (!TextUtils.isEmpty(approvalId)) {
                        preferences.putStringAsync("approvalId", approvalId);
                    }

                    // report all app install status
                    List<ApplicationReport> customerAppsReportList = KGSharedPreferences.getInstance().getAppInstallReportList();
                    // The list is read back from preferences, so it holds every report kept there,
                    // not only those stored during this loop.
                    if (!KgUtils.isEmptyCollection(customerAppsReportList)) {
                        // One report carries a single ACTION_DOWNLOAD_APP applied action that
                        // lists every app report, and it is sent as JSON through startEvent.
                        Report report = new Report(true);
                        report.setReportType("INSTALL_APP");
                        report.setDeviceIdentifier(KGServiceHelper.buildDeviceIdentifier());
                        List<AppliedAction> appliedActions = new ArrayList<AppliedAction>();
                        report.setAppliedActions(appliedActions);
                        report.setKgLockscreen(KgUtils.getKnoxGuardLockMode());
                        AppliedActionForApp appliedAction = new AppliedActionForApp();
                        appliedAction.setActionName("ACTION_DOWNLOAD_APP");
                        appliedAction.setEventTime(System.currentTimeMillis());
                        appliedAction.setApplicationList(customerAppsReportList);
                        report.getAppliedActions().add(appliedAction);
                        KgUtils.startEvent(TaskType.REPORT_INSTALL_APP, HttpConfigs.config.toJson(report));
                    }

                    // cancel retry if all installed successfully, no need to try it again
                    if (allSuccessed) {
                        // Full success stops retries: it cancels alarm 15, resets the run counter
                        // and saves null for the URL list and the reports.
                        AlarmScheduler.getInstance().cancelAlarm(15);
                        SharedPreferences.Editor resetEditor = KGSharedPreferences.getInstance().editor;
                        resetEditor.putInt("DOWNLOAD_APP_ALARM_COUNT", 0);
                        resetEditor.commit();
                        KGSharedPreferences.getInstance().saveCustomerAppUrlList(null);
                        KGSharedPreferences.getInstance().saveAppInstallReport(null);
                    }

                    // Cleared after every run that reached the app list, whatever the result.
                    KGSharedPreferences.getInstance().putBoolean("shouldLaunchCustomerApp", false);
                    // Reset whether or not the run succeeded; a failed run relies on the alarm
                    // scheduled above to try again.
                    downloadUrls = null;
                    currentApp = null;
                    installing = false;
                    checksum = "";
                }
            }
        }

    }


    /**
     * Installs the current customer app from the cached or a freshly downloaded apk and stores its report
     */
    private boolean installCustomerAppInternal() {
        // Turns false only when the final resultCode is not 1110.
        boolean successed = true;

        String packageName = currentApp.getPackageName();

        // try to get the apk from cache
        File apkFile = getCachedCustomerApp();
        // The cached apk is reused only when it exists, has a checksum equal to the policy's and
        // passes validateApk; otherwise a fresh download follows.
        String cachedCheckSum = KgUtils.computeMd5(apkFile); //file checksum

        //do we have the apk downloaded in cache already?
        if (((apkFile == null) || (cachedCheckSum == null))
                || (!currentApp.getCheckSum().equals(cachedCheckSum))
                || 1110 != validateApk(apkFile)) {
            // get apk url by package name
            String url = (String) downloadUrls.get(currentApp.getPackageName());
            // A missing URL gives 26000, which still ends up in the stored report.
            if (TextUtils.isEmpty(url)) {
                Logger2.error(TAG, "@installCustomerApp: url empty");
                resultCode = 26000;
            } else {
                //check for file size
                long packageSize = currentApp.getSize().intValue();

                boolean memorySufficient;
                try {
                    File path = Environment.getExternalStorageDirectory();
                    StatFs stat = new StatFs(path.getPath());
                    // Free bytes are free blocks times block size; for example, 1000 blocks of
                    // 4096 bytes give 4,096,000 bytes to compare with the app size.
                    long availableMemory = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();

                    //Check if memory is sufficient
                    memorySufficient = availableMemory >= packageSize;
                } catch (Exception e) {
                    // Any failure while reading the storage stats counts as insufficient memory,
                    // which gives 26001.
                    Logger2.errorWithThrowable("KGUtils", e.getMessage(), e);
                    memorySufficient = false;
                }

                if (memorySufficient) {
                    resultCode = 1110;
                    // Cleared so that the cached file is not reused if no attempt succeeds.
                    apkFile = null;

                    /* attempt up to 3 times to download the file */
                    for (int fileDownloadRetryCount = 1; fileDownloadRetryCount <= MAX_DOWNLOAD_ATTEMPTS; fileDownloadRetryCount++) {
                        // Each try overwrites resultCode: three null downloads end with 26003 and
                        // three bad checksums with 26004, while an exception stops retrying at
                        // once with 26002.
                        try {
                            //download file
                            apkFile = NetworkManager.getInstance().downloadFile(url, "capp.apk", true, downloadListener);
                            if (apkFile == null) {
                                Logger2.error(TAG, "@installCustomerApp: apk download failed");
                                resultCode = 26003;
                            } else {
                                // check checksum
                                checksum = KgUtils.computeMd5(apkFile);

                                //validate the checksum
                                if (checksum == null || !checksum.equals(currentApp.getCheckSum())) {
                                    // The bad file is deleted before the next try; the log line
                                    // records whether the delete succeeded.
                                    Logger2.error(TAG, "@installCustomerApp: checksum failed");

                                    //delete invalid file, ignoring if file doesn't
                                    Logger2.error(TAG, "@installCustomerApp: delete apk: " + apkFile.delete());

                                    //checksum failed
                                    resultCode = 26004;
                                } else {
                                    // A matching checksum ends the retries with apkFile pointing
                                    // at the good download.
                                    resultCode = 1110;
                                    break;// break out of retry loop
                                }

                            }
                        } catch (Exception e) {
                            // Exceptions are not retried, unlike null downloads and checksum
                            // mismatches.
                            Logger2.errorWithThrowable(TAG, e.getMessage(), e);
                            resultCode = 26002;
                            break;
                        }
                    }
                    // only when executed with no errors
                    if (1110 == resultCode) {
                        //apk is downloaded, is apk valid?
                        resultCode = validateApk(apkFile);
                    }
                    // Only an apk that downloaded and validated is installed; any other outcome
                    // deletes whatever file is left.
                    if (1110 == resultCode) {
                        //install apk
                        resultCode = installApk(apkFile);
                    } else {
                        // delete invalid file
                        if (apkFile != null) {
                            apkFile.delete();
                        }
                    }
                } else {
                    Logger2.error(TAG, "@installCustomerApp: insufficient memory");
                    // The download is never attempted when space is short.
                    resultCode = 26001;
                }
            }
        } else {
            //install apk
            resultCode = installApk(apkFile);
        }

        // write the result to the content log
        ContentLogWriter.write("[CUSTOMER APP] result: " + resultCode);

        // installApk has already broadcast the same action without an approval id; this forced
        // broadcast carries the id.
        if (1110 == resultCode) {
            launchIfAutoLaunch(currentApp);
            sendApprovalBroadcast(true, currentApp, "com.samsung.intent.action.KNOXGUARD_APP_INSTALL_COMPLETED", packageName);
        } else {
            // Every code other than 1110, including cache and validation failures, marks this app
            // as failed for the run.
            successed = false;
        }

        // the report is stored and sent later for all apps in a single request
        KGSharedPreferences.getInstance().saveAppInstallReport(buildReport(currentApp, resultCode));

        // The caller combines this value into allSuccessed, which decides whether the retry alarm
        // is cancelled.
        return successed;
    }

    /**
     * Installs the customer app apk through MDM
     */
    public final int installApk(File apkFile) {
        // A null file gives 26010 without touching MDM or currentApp.
        if (apkFile == null)
            return 26010;

        // currentApp must already be set, which both installPendingApps and
        // installCustomerAppInternal do.
        String packageName = currentApp.getPackageName();
        int resultCode = 1110;

        // On success the package is tracked and restricted before the broadcast, so the app is
        // under policy when it receives it.
        if (MdmUtils.installApplication2(apkFile.getAbsolutePath())) {
            addInstalledApp(packageName);

            Intent intent = new Intent("com.samsung.intent.action.KNOXGUARD_APP_INSTALL_COMPLETED");
            intent.setFlags(0x01000020);
            intent.setPackage(currentApp.getPackageName());
            AppContextHolder.getInstance().getContext().sendBroadcast(intent);
            resultCode = 1110;
        } else {
            Logger2.error(TAG, "@installCustomerApp: install failed");
            resultCode = 26005;
        }

        // remove the downloaded apk
        apkFile.delete();

        // The file is deleted whether installation succeeded or not, so a cached copy is not kept
        // after this call.
        return resultCode;
    }

    /**
     * Runs its checks in order and returns the first failure: null file 26011, unreadable archive
     * 26012, wrong package 26007, wrong version 26008, bad signature 26009; only an apk that
     * passes all of them gets 1110.
     */
    public final int validateApk(File apkFile) {
        if (apkFile == null)
            return 26011;

        PackageManager pm = AppContextHolder.getInstance().getContext().getPackageManager();
        PackageInfo pInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        if (pInfo == null) {
            return 26012;
        }
        String packageName = pInfo.packageName;
        // The long version code must equal the policy's int version exactly; a newer apk is
        // rejected too.
        long versionCode = pInfo.getLongVersionCode();

        if (!packageName.equals(currentApp.getPackageName())) {
            Logger2.error(TAG, "@installCustomerApp: invalid apk package name");
            return 26007;
        }

        if (versionCode != currentApp.getVersion()) {
            Logger2.error(TAG, "@installCustomerApp: invalid apk version code");
            return 26008;
        }

        // validate signature
        boolean signatureValid = false;
        String validSignature = currentApp.getSignature();
        // A policy app with no signature can never validate and always ends with 26009.
        if (validSignature != null) {
            // check the signing certificates of the apk first
            String sha256Signature = kg.util.KgUtils.getSignatureHash(AppContextHolder.getInstance().getContext().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNING_CERTIFICATES));
            // The comparison trims and ignores case; the signing-certificate hash is tried first,
            // then the legacy signature hash.
            signatureValid = kg.util.KgUtils.equalsTrimmedIgnoreCase(sha256Signature, validSignature);
            if (!signatureValid) {
                // fall back to the legacy signatures of the apk
                String sha1Signature = kg.util.KgUtils.getSignatureHash(AppContextHolder.getInstance().getContext().getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES));
                signatureValid = kg.util.KgUtils.equalsTrimmedIgnoreCase(sha1Signature, validSignature);
                if (!signatureValid) {
                    ContentLogWriter.write("isPackageNameValid: Signatures don't match with apk");
                }
            }
        }

        if (!signatureValid) {
            Logger2.error(TAG, "@installCustomerApp: invalid apk signature");
            return 26009;
        }

        return 1110;
    }

    private File getCachedCustomerApp() {
        return AppContextHolder.getInstance().getContext().getDir("capp.apk", Context.MODE_PRIVATE);
    }

    /**
     * Clears the customer app policy of tracked apps that are no longer in the url list
     */
    public static void removeStaleInstalledApps() {
        // Each tracked package that has no URL in the stored map has its policy cleared and stops
        // being tracked.
        HashMap urlList = KGSharedPreferences.getInstance().getCustomerAppUrlList();
        Set<String> installedApps = KGSharedPreferences.getInstance().getCustomerAppInstalledAppList();
        if (!KgUtils.isEmptyCollection(installedApps)) {
            for (String packageName : installedApps) {
                if (urlList.get(packageName) == null) {
                    removeInstalledApp(packageName);
                }
            }
        }
    }

    /**
     * Builds the per-app report from the device's current package data; it returns null for a null
     * app, and for a success on a package that is not installed.
     */
    public final ApplicationReport buildReport(Application app, int resultCode) {
        if (app == null) {
            Logger2.info(TAG, "@getCustomerAppInfo: customerApp is null");
            return null;
        }

        // the report is marked applied only for result code 1110;
        // any other result code is attached as error code
        boolean isApplied = 1110 == resultCode;
        String packageName = app.getPackageName();
        // A success is reported only for an installed package, while failure codes are reported
        // even when the package is missing.
        if (!kg.util.KgUtils.isPackageInstalled(packageName) && isApplied) {
            Logger2.info(TAG, "@getCustomerAppInfo: " + packageName + " not installed");
            return null;
        }
        ApplicationReport report = new ApplicationReport();
        report.setPackageName(packageName);
        report.setVersionName(kg.util.KgUtils.getPackageVersionName(packageName));
        report.setVersionCode(kg.util.KgUtils.getPackageVersionCode(packageName));
        // Both times stay at -1 when the package is not found.
        long timeInMillis = -1;
        long lastUpdate = -1;

        if (packageName != null) {
            try {
                // Despite its name, lastUpdate holds firstInstallTime.
                lastUpdate = AppContextHolder.getInstance().getContext().getPackageManager()
                        .getPackageInfo(packageName, 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException ex) {
                ex.getMessage();
            }
        }
        report.setFirstInstallTime(lastUpdate);

        if (packageName != null) {
            try {
                PackageManager packageManager = AppContextHolder.getInstance().getContext().getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                timeInMillis = packageInfo.lastUpdateTime;
            } catch (PackageManager.NameNotFoundException ex) {
                ex.getMessage();
            }
        }
        report.setLastUpdateTime(timeInMillis);
        report.setAppName(kg.util.KgUtils.getAppLabel(packageName));
        // Checksum of the last download for this app, or empty when nothing was downloaded for it
        // in this run.
        report.setChecksum(checksum);
        if (!isApplied) {
            report.setErrorCode(String.valueOf(resultCode));
        }

        // The applied flag follows isApplied, so it is true only for result 1110.
        ActionResult actionResult = new ActionResult();
        actionResult.setApplied(isApplied);
        report.setActionResult(actionResult);
        return report;
    }
}
