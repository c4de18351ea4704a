/*
 * Static helpers for a device-policy client, plus abstract callbacks that subclasses implement.
 * Package-manager lookups give version, label, uid, dangerous permissions and a SHA-256
 * signing-certificate hash. The SIM and IMSI control actions read from the KGPolicy held by
 * KGServiceManager drive handleSimStateChange, updateSimControlState and setSimLockscreen2, which
 * lock or unlock the screen and record state in KGSharedPreferences. The log directory is zipped,
 * cleared and indexed through the shared static cachedLogIndex. Other helpers build push-delivery
 * metrics and analytics parameters from intent extras, write Parcel fields through paired
 * beginParcelHeader/endParcelHeader calls, parse vector path strings, compute scroll values and
 * tint icons.
 */
package kg.util;

import analytics.AnalyticsProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import appcontext.AppContextHolder;

import app.kg.BuildFlags;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.samsung.android.kgclient.R;
import com.samsung.android.kgclient.models.clientdata.ClientData;
import com.samsung.android.kgclient.models.kgpolicy.ActionIMSIControl;
import com.samsung.android.kgclient.models.kgpolicy.ActionSimControl;
import com.samsung.android.kgclient.models.kgpolicy.Actions;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.models.kgpolicy.SupportOptions;
import com.samsung.android.kgclient.models.report.LockReport;
import com.samsung.android.kgclient.processors.CompoundButtonTintHelper;
import com.samsung.android.kgclient.processors.LockScreenInfo;
import com.samsung.android.kgclient.processors.PolicyEventProcessor;
import com.samsung.android.kgclient.processors.SimProcessor;
import com.samsung.android.kgclient.receiver.ServiceStateReceiver;
import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.utils.CommonUtils;
import com.samsung.android.kgclient.utils.HttpConfigs;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.PhoneInfoUtils;
import com.samsung.android.kgclient.utils.ToastTask;

import errors.ErrorLogger;
import common.KgStateInfo;
import common.MessageTransformer;
import common.TransportFactoryImpl;
import common.TransportScheduler;

import compat.ResourcesCompat;

import device.DeviceFeatureHub;

import ui.AlertDialogBuilder;

import drawables.ResourceDrawableManager;

import emoji.MetadataReader;

import entries.EntryList;
import entries.EntryNode;
import entries.TransitionEvent;

import firebase.FirebaseApp;
import firebase.FirebaseOptions;
import intents.IntentExtras;

import graphics.DrawableCompat;

import input.PaddingInsetsListener;

import installations.InstanceIdComponent;
import installations.InstanceIdProvider;

import com.google.gson.Gson;

import app.kg.helper.KGServiceHelper;
import app.kg.helper.KGServiceManager;

import app.lock.LockUtils;

import logging.ContentLogWriter;
import logging.Logger2;

import callback.GslCallback;

import metrics.DeliveryType;
import metrics.MessageEventType;
import metrics.MessageMetrics;
import metrics.MetricsPayload;
import metrics.PlatformType;

import network.NetworkVerifier;

import pathdata.PathSegment;

import recycler.ScrollHelper;
import recycler.ScrollLayoutManager;
import recycler.ScrollState;

import reflection.ReflectiveAccessor;
import reflection.TelephonyMethodKind;

import scroll.ScrollTarget;

import sorting.LogFileComparator;


import transport.Encoding;
import transport.PayloadEvent;
import transport.ProductData;
import transport.TransportFactory;

import ui.UiManager;

import viewcompat.ViewAccessibility;
import viewcompat.ViewHelper;
import viewcompat.ViewInteractivity;
import viewcompat.ViewStateHolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class KgUtils {

    /**
     * Next log file index. -1 means not yet computed. prepareLogDirectory sets it once from the
     * last sorted log file name, or to 1 when there are no files or no directory. A failed parse
     * leaves it at -1, so the next call scans again.
     */
    public static int cachedLogIndex = -1;
    public static String lastDeviceName;

    /**
     * Prefers loading the referenced resource through ResourcesCompat. It falls back to the
     * TypedArray's own color list when the attribute is missing, has no resource id (an inline
     * color gives id 0), or the lookup returns null.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray typedArray, int id) {
        if (typedArray.hasValue(id)) {
            int resourceId = typedArray.getResourceId(id, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ResourcesCompat.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(id);
    }

    /**
     * Returns the full 64-bit version code, boxed. Returns null when the name is null or the
     * package is not installed; the not-installed case is logged.
     */
    public static Long getPackageVersionCode(String packageName) {
        if (packageName != null) {
            PackageManager packageManager = AppContextHolder.getInstance().getContext().getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    return Long.valueOf(packageInfo.getLongVersionCode());
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error("PackageUtils", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns "" when the name is null or the package is missing. versionName can itself be null
     * when the package does not declare one, so the result can still be null.
     */
    public static String getPackageVersionName(String packageName) {
        if (packageName != null) {
            PackageManager packageManager = AppContextHolder.getInstance().getContext().getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                if (packageInfo != null) {
                    return packageInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error("PackageUtils", e.getMessage());
            }
        }
        return "";
    }

    /**
     * Goes through the singleton ResourceDrawableManager rather than Resources directly, so every
     * drawable lookup in this class shares that manager.
     */
    public static Drawable getDrawableResource(Context context, int resId) {
        return ResourceDrawableManager.getInstance().getDrawable(context, resId);
    }

    /**
     * Same fallback order as resolveColorStateList: resource id lookup first, then
     * TypedArray.getDrawable when the id is absent or zero, or when the lookup gives null.
     */
    public static Drawable resolveDrawable(Context context, TypedArray typedArray, int id) {
        if (typedArray.hasValue(id)) {
            int resourceId = typedArray.getResourceId(id, 0);
            if (resourceId != 0) {
                Drawable drawable = getDrawableResource(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(id);
    }

    /**
     * Returns null when no policy is loaded or the policy has no actions. Callers such as
     * updateSimControlState and setSimLockscreen2 treat null as "IMSI control not configured".
     */
    public static ActionIMSIControl getActionImsiControl() {
        KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
        if (kgPolicy != null) {
            Actions actions = kgPolicy.getActions();
            if (actions != null) {
                return actions.getActionIMSIControl();
            }
        }
        return null;
    }

    /**
     * In debug mode, a non-empty first line of engfusebit.txt overrides the value. A missing or
     * empty file falls through to the ro.boot.kg.bit system property, with defaultValue when that
     * is unset.
     */
    public static String getBootKgBit(String defaultValue) {
        String fileValue;
        if (BuildFlags.isDebugMode() && !TextUtils.isEmpty(fileValue = CommonUtils.readFirstLine("engfusebit.txt"))) {
            return fileValue;
        }
        return KgUtils.getSystemProperty("ro.boot.kg.bit", defaultValue);
    }

    /**
     * Collects the requested permissions whose protection level is dangerous. An empty list means
     * the package requests none of them. Null results from a null package manager, an empty name
     * or a missing package. Because the try spans the whole loop, one unknown permission name also
     * ends in null, not a partial list.
     */
    public static ArrayList getDangerousPermissions(String packageName) {
        try {
            ArrayList arrayList = new ArrayList();
            PackageManager packageManager = AppContextHolder.getInstance().getContext().getPackageManager();
            if (packageManager != null && !TextUtils.isEmpty(packageName)) {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
                if (packageInfo.requestedPermissions != null) {
                    for (String permissionName : packageInfo.requestedPermissions) {
                        PermissionInfo permissionInfo = packageManager.getPermissionInfo(permissionName, PackageManager.GET_META_DATA);
                        if (permissionInfo != null && permissionInfo.getProtection() == PermissionInfo.PROTECTION_DANGEROUS) {
                            arrayList.add(permissionName);
                        }
                    }
                }
                return arrayList;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("PackageUtils", e.getMessage());
        }
        return null;
    }

    /**
     * SIM counterpart of getActionImsiControl. A null result means no SIM control action, and
     * handleSimStateChange then records a plain ICCID snapshot instead of SIM change records.
     */
    public static ActionSimControl getActionSimControl() {
        KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
        if (kgPolicy != null) {
            Actions actions = kgPolicy.getActions();
            if (actions != null) {
                return actions.getActionSIMControl();
            }
        }
        return null;
    }

    /**
     * Reads through KGServiceManager's static property reader, passing defaultValue along. The
     * getInstance result is discarded.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        KGServiceManager.getInstance();
        return KGServiceManager.getStringSystemProperty2(key, defaultValue);
    }

    /**
     * Calls getSubscriberId(int) by reflection for the given slot. Any Throwable is logged and
     * gives null. A non-null result is cast to String, so a non-String return would throw
     * ClassCastException to the caller.
     */
    public static String getSubscriberIdForSlot(int slot) {
        ReflectiveAccessor mReflectionSupport = DeviceFeatureHub.getReflectiveAccessor();
        Object value;
        try {
            value = mReflectionSupport.invokeMethod(TelephonyMethodKind.SUBSCRIBER_ID,
                    "getSubscriberId", new Class[]{Integer.TYPE}, Integer.valueOf(slot));
        } catch (Throwable throwable) {
            Logger2.errorWithThrowable("TelephonyManagerReflection", throwable.getMessage(), throwable);
            value = null;
        }
        if (value != null) {
            return (String) value;
        }
        return null;
    }

    /**
     * Builds a zip named fileName in the log directory from the shared-prefs XML, a fresh
     * client-data dump and the log files accepted by LogFileFilter(1). Any old zip with that name
     * is deleted first. Returns the zip only if at least one entry was copied completely;
     * otherwise, or when the log directory path is empty, returns null.
     */
    public static File zipLogFiles(String fileName) {
        // Set once any single file has been copied into the archive; it alone decides whether the
        // zip file or null is returned.
        boolean fileStream = false;

        String logDirectory = CommonUtils.getLogDirectory();
        if (logDirectory.isEmpty()) {
            Logger2.warn("LogUtils", "Invalid file path");
            return null;
        }
        File canonicalPath = new File(ErrorLogger.concat(new StringBuilder(logDirectory), File.separator, fileName));
        ArrayList target = new ArrayList();
        // Points from the app files directory up to the sibling shared_prefs folder, so the stored
        // preference XML is archived as is.
        File filesDir = new File(AppContextHolder.getInstance().getContext().getFilesDir(), "../shared_prefs/KG_shared_pref.xml");

        // Dump of the client data currently held in memory
        Gson jsonCodec = HttpConfigs.config;
        File clientDataFile = null;
        // Without a configured Gson instance, no dump is written and the archive holds only the
        // preferences and logs.
        if (jsonCodec != null) {
            ClientData decode = null;
            try {
                // Serialises and reparses the in-memory ClientData. If either step throws, decode
                // stays null and the dump file is skipped.
                String s = jsonCodec.toJson(KGServiceManager.getInstance().getClientData());
                s.replace("\n", "\n== KG Agent == ");
                decode = (ClientData) jsonCodec.fromJson(s, ClientData.class);
            } catch (Throwable throwable) {
                Logger2.errorWithThrowable("LogUploadManager", throwable.getMessage(), throwable);
            }

            if (decode != null) {
                // The dump is written with UTF-8 into RlcClientData.txt. A write failure is only
                // logged; clientDataFile is still set, and the copy loop then logs and skips the
                // file if it cannot be opened.
                try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(CommonUtils.getLogDirectory() + File.separator + "RlcClientData.txt"), StandardCharsets.UTF_8)) {
                    writer.write(jsonCodec.toJson(decode));
                    writer.flush();
                } catch (IOException iOException) {
                    Logger2.errorWithThrowable("LogUtils", iOException.getMessage(), iOException);
                }
                clientDataFile = new File(ErrorLogger.concat(new StringBuilder().append(CommonUtils.getLogDirectory()), File.separator, "RlcClientData.txt"));
            }
        }
        ArrayList newLocation = new ArrayList();
        File logDir = new File(CommonUtils.getLogDirectory());
        if (logDir.exists() && logDir.isDirectory()) {
            // Only files accepted by LogFileFilter(1) go into the archive; a null result from
            // listFiles, as for an unreadable directory, adds nothing.
            File[] listOfFiles = logDir.listFiles(new LogFileFilter(1));
            if (listOfFiles != null && listOfFiles.length > 0) {
                newLocation.addAll(Arrays.asList(listOfFiles));
            }
        }

        // Entry order is preferences, then client dump, then log files. Entries use the bare file
        // name, so two sources with the same name make putNextEntry throw a ZipException, which
        // the per-file IOException handler logs and skips.
        target.add(filesDir);
        if (clientDataFile != null) {
            target.add(clientDataFile);
        }
        if (newLocation.size() > 0) {
            target.addAll(newLocation);
        }
        if (target.size() > 0) {
            if (canonicalPath.exists()) {
                try {
                    canonicalPath.delete();
                } catch (SecurityException securityException) {
                    Logger2.errorWithThrowable("ZipUtils", securityException.getMessage(), securityException);
                }
            }
            // Fixed 1 KB copy buffer reused for every file; read returns -1 at end of file, which
            // ends the loop.
            byte[] buffer = new byte[1024];
            try (FileOutputStream outputStream = new FileOutputStream(canonicalPath);
                 ZipOutputStream zipOutputStream = new ZipOutputStream(outputStream)) {
                for (int i = 0; i < target.size(); i++) {
                    File file = (File) target.get(i);
                    // Each source file has its own try, so one unreadable or missing file is
                    // logged and the rest are still archived.
                    try (FileInputStream source = new FileInputStream(file)) {
                        zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                        int read = source.read(buffer);
                        while (read > 0) {
                            zipOutputStream.write(buffer, 0, read);
                            read = source.read(buffer);
                        }
                        fileStream = true;
                    } catch (FileNotFoundException fileNotFoundException) {
                        Logger2.errorWithThrowable("ZipUtils", fileNotFoundException.getMessage(), fileNotFoundException);
                    } catch (SecurityException securityException) {
                        Logger2.errorWithThrowable("ZipUtils", securityException.getMessage(), securityException);
                    } catch (IOException iOException) {
                        Logger2.errorWithThrowable("ZipUtils", iOException.getMessage(), iOException);
                    }
                }
                zipOutputStream.closeEntry();
            } catch (FileNotFoundException fileNotFoundException) {
                Logger2.errorWithThrowable("ZipUtils", fileNotFoundException.getMessage(), fileNotFoundException);
            } catch (SecurityException securityException) {
                Logger2.errorWithThrowable("ZipUtils", securityException.getMessage(), securityException);
            } catch (IOException iOException) {
                Logger2.errorWithThrowable("ZipUtils", iOException.getMessage(), iOException);
            }
        }
        if (fileStream) {
            return canonicalPath;
        }
        return null;
    }

    /**
     * Handles only the LOADED, LOCKED and ABSENT SIM states, and only after setup is complete;
     * anything else is logged and returns before updateProcessState(true). The ICCID and network
     * work runs inside the updateProcessState(true)/(false) pair that brackets this method.
     */
    public static void handleSimStateChange(String simState) {
        boolean isSetupWizardComplete = CommonUtils.isSetupWizardDone();
        if (!"LOADED".equalsIgnoreCase(simState) && !"LOCKED".equalsIgnoreCase(simState) && !"ABSENT".equalsIgnoreCase(simState) || !isSetupWizardComplete) {
            Logger2.warn("SimPolicyUtils", "@handleSimStateChangeIntent - sim state is not correct or");
            Logger2.warn("SimPolicyUtils", "@handleSimStateChangeIntent - suw is not finished (" + !isSetupWizardComplete + ")");
            return;
        }
        KGServiceHelper.updateProcessState(true);
        int kgState = KGServiceManager.getInstance().getTaState();
        boolean isLockedByTaError = KGSharedPreferences.getInstance().isLockedByTaError();
        // Work happens only when the TA state is 3 or 4 and the device is not locked by a TA
        // error; both else branches only log the state.
        if (3 == kgState || 4 == kgState) {
            if (!isLockedByTaError) {
                Logger2.info("SimPolicyUtils", "@handleIccIdsAndShowDialog, simstate : " + simState);
                // ICCID tracking and the change notice need a readable SIM, so ABSENT skips
                // straight to the network reset and policy update.
                if ("LOADED".equalsIgnoreCase(simState) || "LOCKED".equalsIgnoreCase(simState)) {
                    // Builds a log line of MCC and MNC pairs, one bracket per active subscription,
                    // for example "[450,5] [310,260] ".
                    List subInfoList = DeviceFeatureHub.getSubscriptionInfoList();
                    StringBuilder simInfo = new StringBuilder();
                    if (subInfoList != null) {
                        for (SubscriptionInfo info : (List<SubscriptionInfo>) subInfoList) {
                            simInfo.append("[");
                            simInfo.append(info.getMcc());
                            simInfo.append(",");
                            simInfo.append(info.getMnc());
                            simInfo.append("] ");
                        }
                    }
                    Logger2.info("SimPolicyUtils", "[SIM STATE CHANGED] : " + simInfo);
                    ContentLogWriter.write("[SIM STATE CHANGED] : " + simInfo);
                    HashSet iccIds = PhoneInfoUtils.getIccIds();
                    HashSet savedIccIds = KGSharedPreferences.getInstance().getIccIds();
                    Logger2.info("SimPolicyUtils", "getIccId new : " + iccIds.toString());
                    Logger2.info("SimPolicyUtils", "getIccId old : " + (savedIccIds != null ? savedIccIds.toString() : null));
                    // With no saved set, no ICCID is added here and no notice appears. Example:
                    // saved {A}, current {A,B}: B is added, {A,B} is committed, and its size 2
                    // meets the more-than-one test.
                    if (savedIccIds != null) {
                        Iterator iterator = iccIds.iterator();
                        while (iterator.hasNext()) {
                            String iccId = (String) iterator.next();
                            if (!savedIccIds.contains(iccId)) {
                                savedIccIds.add(iccId);
                                Logger2.info("SimPolicyUtils", "new iccIds : " + savedIccIds);
                                SharedPreferences.Editor edit = KGSharedPreferences.getInstance().editor;
                                edit.putStringSet("iccId", savedIccIds);
                                edit.commit();
                                Logger2.info("SimPolicyUtils", "saved in pref : " + KGSharedPreferences.getInstance().getIccIds());
                                // The notice appears only when more than one ICCID is now known,
                                // so a second SIM has been seen, and the stored
                                // enableSimcardNotice flag is true.
                                if (1 < savedIccIds.size()
                                        && KGSharedPreferences.getInstance().preferences.getBoolean("enableSimcardNotice", false)) {
                                    String companyName = KGSharedPreferences.getInstance().getCompanyName();
                                    String simCardNoticePhoneNumber = KGSharedPreferences.getInstance().preferences
                                            .getString("simCardNoticePhoneNumber", "");
                                    String simcardNoticeMessage = KGSharedPreferences.getInstance().preferences
                                            .getString("simCardNoticeMessage", "");
                                    UiManager.getInstance();
                                    Logger2.info("UIManager", "@showSimCardChangeDialog");
                                    // An empty stored message is replaced by the tablet or phone
                                    // string, formatted with the company name for both
                                    // placeholders.
                                    if (simcardNoticeMessage.isEmpty()) {
                                        simcardNoticeMessage = String.format(AppContextHolder.getInstance().getContext()
                                                .getString(BuildFlags.TABLET ? R.string.sim_change_notice_message_tablet
                                                        : R.string.sim_change_notice_message_phone), companyName, companyName);
                                    }
                                    Intent intent = new Intent(AppContextHolder.getInstance().getContext(), AlertDialogActivity.class);
                                    if (!simCardNoticePhoneNumber.isEmpty()) {
                                        intent.putExtra("phone", simCardNoticePhoneNumber);
                                    }
                                    intent.putExtra("flag", 8);
                                    intent.putExtra("title", companyName);
                                    intent.putExtra("message", simcardNoticeMessage);
                                    // NEW_TASK is required because the activity is started from
                                    // the application context, not from an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    AppContextHolder.getInstance().getContext().startActivity(intent);
                                }
                                // Only the first unknown ICCID is handled per state change
                                break;
                            }
                        }
                    }
                }
                // Network verification is reset both in memory and in preferences, and
                // ServiceStateReceiver is disabled, on every accepted state including ABSENT.
                NetworkVerifier.getInstance().mVerifiedNetwork = false;
                KGSharedPreferences.getInstance().putBoolean("verified_network", false);
                CommonUtils.disableComponent(AppContextHolder.getInstance().getContext(), ServiceStateReceiver.class);
                TelephonyManager telephonyManager = SimProcessor.telephonyManager;
                ActionSimControl actionSimControl = KgUtils.getActionSimControl();
                // With no SIM control action, the current ICCIDs are stored as the recordedIccId
                // baseline and no SIM change is saved.
                if (actionSimControl == null) {
                    KGSharedPreferences preferences = KGSharedPreferences.getInstance();
                    HashSet currentIccIds = PhoneInfoUtils.getIccIds();
                    SharedPreferences.Editor editor = preferences.editor;
                    editor.putStringSet("recordedIccId", currentIccIds);
                    editor.apply();
                } else {
                    // Rebuilds recordedIccId from the active subscriptions. Known ICCIDs are kept.
                    // An unknown one with a non-zero MCC or MNC creates a saved SIM change. An
                    // unknown one with both zero is left out, so it counts as new on a later call.
                    // ICCIDs of removed SIMs drop out. Example: recorded {A,B}, active A and C
                    // ready: C is saved as a change and the record becomes {A,C}.
                    List subInfoList = DeviceFeatureHub.getSubscriptionInfoList();
                    if (subInfoList != null) {
                        KGSharedPreferences preferences = KGSharedPreferences.getInstance();
                        Set<String> stringSet = preferences.preferences.getStringSet("recordedIccId", null);
                        if (stringSet == null) {
                            stringSet = new HashSet<>();
                        } else {
                            // Works on a copy, since a set returned by
                            // SharedPreferences.getStringSet must not be modified.
                            stringSet = new HashSet<>(stringSet);
                        }
                        HashSet<String> hashSet = new HashSet<>();
                        try {
                            Iterator it = subInfoList.iterator();
                            while (it.hasNext()) {
                                SubscriptionInfo sub = (SubscriptionInfo) it.next();
                                String iccId = sub.getIccId();
                                if (stringSet.contains(iccId)) {
                                    hashSet.add(iccId);
                                } else if (sub.getMcc() != 0 || sub.getMnc() != 0) {
                                    SimProcessor.getInstance().saveSimChange(SimProcessor.createSimChange(actionSimControl, sub));
                                    hashSet.add(iccId);
                                } else {
                                    Logger2.info("SimProcessor", "updateSimChangeRecord(): SIM card not ready, continue to next ");
                                }
                            }
                            SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
                            editor.putStringSet("recordedIccId", hashSet);
                            editor.apply();
                        } catch (Exception e) {
                            Logger2.error("SimProcessor", "updateSimChangeRecord() Exception : " + e);
                            e.printStackTrace();
                        }
                    }
                }
                // After the SIM records are updated, the SIM or IMSI policies are applied again.
                KgUtils.updateSimControlState();
            } else {
                Logger2.info("SimPolicyUtils", "handleSimStateChangeIntent: TA state = [" + ErrorLogger.stateToString(kgState) + "] or  locked by TA error [" + isLockedByTaError + "], do nothing");
            }
        } else {
            Logger2.info("SimPolicyUtils", "handleSimStateChangeIntent: TA state = [" + ErrorLogger.stateToString(kgState) + "] or  locked by TA error [" + isLockedByTaError + "], do nothing");
        }
        KGServiceHelper.updateProcessState(false);
    }

    /**
     * Maps a single-bit flag to its bit position: 1 gives 0 and 256 gives 8. For example, 16 gives
     * 4. Zero, combined bits such as 3, and values above 256 throw IllegalArgumentException.
     */
    public static int toTypeIndex(int type) {
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            default:
                throw new IllegalArgumentException(ErrorLogger.formatValue(type, "type needs to be >= FIRST and <= LAST, type="));
        }
    }

    /**
     * A null lhs gives false. rhs is trimmed without a check, so it must be non-null.
     */
    public static boolean equalsTrimmedIgnoreCase(String lhs, String rhs) {
        return lhs != null && lhs.trim().equalsIgnoreCase(rhs.trim());
    }

    /**
     * True at 130% font scale or above, for example 1.3 or 1.5, and false at the default 1.0.
     */
    public static boolean isLargeFontScale(Context context) {
        return context.getResources().getConfiguration().fontScale >= 1.3f;
    }

    /**
     * Compares the colon-hex SHA-256 of the package's first signing certificate with expectedHash,
     * ignoring case and surrounding spaces. A second getPackageInfo with different flags is tried
     * only when the first gives no match. A missing package gives a null hash, and
     * equalsTrimmedIgnoreCase returns false for it. Null arguments return false at once.
     */
    public static boolean isPackageSignatureValid(String packageName, String expectedHash) {
        if (packageName != null && expectedHash != null) {
            PackageManager packageManager = AppContextHolder.getInstance().getContext().getPackageManager();

            String currentHash = null;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 134217728);
                currentHash = KgUtils.getSignatureHash(packageInfo);
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            boolean isMatch = KgUtils.equalsTrimmedIgnoreCase(currentHash, expectedHash);
            if (!isMatch) {
                PackageManager fallbackPackageManager = AppContextHolder.getInstance().getContext().getPackageManager();
                String signatureHash = null;
                try {
                    PackageInfo packageInfo = fallbackPackageManager.getPackageInfo(packageName, 64);
                    signatureHash = KgUtils.getSignatureHash(packageInfo);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                isMatch = KgUtils.equalsTrimmedIgnoreCase(signatureHash, expectedHash);
                if (!isMatch) {
                    // A mismatch on both lookups is only written to the content log; the caller
                    // just receives false.
                    ContentLogWriter.write("isPackageNameValid: Signatures don't match with pkg");
                }
            }
            return isMatch;
        }
        return false;
    }

    /** The uid of the installed package, or -1 when it is missing. */
    public static int getPackageUid(String packageName) {
        try {
            return AppContextHolder.getInstance().getContext().getPackageManager().getPackageUid(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("PackageUtils", e.getMessage());
            return -1;
        }
    }

    /**
     * Installed means getPackageInfo succeeds. A null name or NameNotFoundException gives false,
     * and the exception is logged.
     */
    public static boolean isPackageInstalled(String packageName) {
        if (packageName != null) {
            PackageManager packageManager = AppContextHolder.getInstance().getContext().getPackageManager();
            try {
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error("PackageUtils", e.getMessage());
            }
        }
        return false;
    }

    /**
     * Starts the package's launcher activity with NEW_TASK, as required from an application
     * context. With no launch intent and a non-null message, a ToastTask is posted to the main
     * looper, because UI work must run on the main thread. With neither, nothing happens.
     */
    public static void launchOrPromptPackage(String packageName, String fallbackMessage) {
        if (packageName != null) {
            PackageManager packageManager = AppContextHolder.getInstance().getContext().getPackageManager();

            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getInstance().getContext().startActivity(launchIntent);
                return;
            }

            if (fallbackMessage != null) {
                SecureRandom secureRandom = CommonUtils.secureRandom;
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(
                        AppContextHolder.getInstance().getContext(),
                        android.R.style.Theme_DeviceDefault_Light);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ToastTask(dialogBuilder, fallbackMessage));
            }
        }
    }

    /**
     * Sends the software-update broadcast only when at least one receiver is registered for it.
     * FLAG_INCLUDE_STOPPED_PACKAGES lets stopped apps receive it, and the permission argument
     * limits delivery to receivers that hold that permission.
     */
    public static void launchSoftwareUpdate(Context context) {
        Objects.requireNonNull(context, "context can not be null");

        Intent intent = new Intent("com.samsung.intent.action.LAUNCH_SOFTWARE_UPDATE_NON_SYSTEM");

        List receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (CommonUtils.isEmptyCollection(receivers)) {
            Logger2.warn("FotaUtils", "Software Update Receiver is not available.");
            return;
        }

        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.sendBroadcast(intent, "com.samsung.permission.LAUNCH_SOFTWARE_UPDATE");

        // Asks the system to close open dialogs and panels. Where the platform restricts this
        // broadcast it throws SecurityException, which is logged without undoing the update
        // broadcast.
        try {
            Intent closeDialog = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            context.sendBroadcast(closeDialog);
        } catch (SecurityException e) {
            Logger2.error("FotaUtils", "@closeQuickPanel - " + e.getMessage());
        }
    }

    /**
     * Logs the "_nr" analytics event when the message carries the delivery flag. Delivery metrics
     * are assembled only for a non-null intent that is not the direct-boot receive action and when
     * isBigQueryExportEnabled is true. The event is then scheduled through the transport factory.
     */
    public static void exportDeliveryMetrics(Intent intent) {
        if (hasDeliveryFlag(intent)) {
            KgUtils.logAnalyticsEvent("_nr", intent.getExtras());
        }

        boolean shouldExport = intent != null && !"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())
                ? KgUtils.isBigQueryExportEnabled()
                : false;

        MessageEventType messageEvent = MessageEventType.MESSAGE_DELIVERED;

        if (shouldExport) {
            TransportFactory transportFactory = null;
            if (transportFactory == null) {
                Log.e("FirebaseMessaging", "TransportFactory is null. Skip exporting message delivery metrics to Big Query");
                return;
            }

            MessageMetrics metrics = null;

            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    bundle = Bundle.EMPTY;
                }

                // TTL may come as an Integer or a numeric String; a non-numeric string is logged
                // and leaves ttl at 0.
                int ttl = 0;
                Object ttlValue = bundle.get("google.ttl");
                if (ttlValue instanceof Integer) {
                    ttl = (Integer) ttlValue;
                } else if (ttlValue instanceof String) {
                    try {
                        ttl = Integer.parseInt((String) ttlValue);
                    } catch (NumberFormatException e) {
                        Log.w("FirebaseMessaging", "Invalid TTL: " + ttlValue);
                    }
                }

                // Without an explicit recipient, the instance-id token is fetched and awaited.
                // Execution or interruption failures are rethrown as RuntimeException.
                String to = bundle.getString("google.to");
                if (TextUtils.isEmpty(to)) {
                    try {
                        FirebaseApp firebaseApp = FirebaseApp.getInstance();
                        Object lock = InstanceIdProvider.LOCK;
                        firebaseApp.checkNotDeleted();
                        to = (String) DeviceFeatureHub.awaitTask(((InstanceIdProvider) firebaseApp.componentContainer.get(InstanceIdComponent.class)).getToken());
                    } catch (ExecutionException | InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }

                FirebaseApp app = FirebaseApp.getInstance();
                app.checkNotDeleted();
                String packageName = app.context.getPackageName();

                PlatformType platformType = PlatformType.ANDROID;
                // A display-notification bundle, as judged by GslCallback.isDisplayMessage, is
                // reported as DISPLAY_NOTIFICATION; any other bundle is reported as DATA_MESSAGE.
                DeliveryType deliveryType = GslCallback.isDisplayMessage(bundle)
                        ? DeliveryType.DISPLAY_NOTIFICATION
                        : DeliveryType.DATA_MESSAGE;

                // Prefers google.message_id, then message_id, then "", so the metric never carries
                // a null id.
                String messageId = bundle.getString("google.message_id");
                if (messageId == null) {
                    messageId = bundle.getString("message_id");
                }
                if (messageId == null) {
                    messageId = "";
                }

                // Despite its name, this variable holds the sender only for topic messages
                // ("/topics/..."); any other sender becomes "".
                String collapseKey = bundle.getString("from");
                if (collapseKey == null || !collapseKey.startsWith("/topics/")) {
                    collapseKey = null;
                }
                if (collapseKey == null) {
                    collapseKey = "";
                }

                String collapseKeyValue = bundle.getString("collapse_key");
                if (collapseKeyValue == null) {
                    collapseKeyValue = "";
                }

                String mIdString = bundle.getString("google.c.a.m_l");
                if (mIdString == null) {
                    mIdString = "";
                }

                String mcStringVal = bundle.getString("google.c.a.c_l");
                if (mcStringVal == null) {
                    mcStringVal = "";
                }

                // Sender id from the message, then the configured sender id, then the app id
                long projectNumber;
                // Example: appId "1:1234:android:abc" splits on ':' and part 1 gives 1234. An
                // appId not starting with "1:" is parsed whole. An empty or unparsable part gives
                // 0.
                resolveProjectNumber:
                {
                    if (bundle.containsKey("google.c.sender.id")) {
                        try {
                            projectNumber = Long.parseLong(bundle.getString("google.c.sender.id"));
                            break resolveProjectNumber;
                        } catch (NumberFormatException e) {
                            Log.w("FirebaseMessaging", "error parsing project number", e);
                        }
                    }
                    FirebaseApp senderApp = FirebaseApp.getInstance();
                    senderApp.checkNotDeleted();
                    FirebaseOptions options = senderApp.options;
                    String gcmSenderId = options.gcmSenderId;
                    if (gcmSenderId != null) {
                        try {
                            projectNumber = Long.parseLong(gcmSenderId);
                            break resolveProjectNumber;
                        } catch (NumberFormatException e) {
                            Log.w("FirebaseMessaging", "error parsing sender ID", e);
                        }
                    }
                    senderApp.checkNotDeleted();
                    String appId = options.appId;
                    if (!appId.startsWith("1:")) {
                        try {
                            projectNumber = Long.parseLong(appId);
                        } catch (NumberFormatException e) {
                            Log.w("FirebaseMessaging", "error parsing app ID", e);
                            projectNumber = 0L;
                        }
                    } else {
                        String[] parts = appId.split(":");
                        if (parts.length >= 2) {
                            String projectIdStr = parts[1];
                            if (!projectIdStr.isEmpty()) {
                                try {
                                    projectNumber = Long.parseLong(projectIdStr);
                                } catch (NumberFormatException e) {
                                    Log.w("FirebaseMessaging", "error parsing app ID", e);
                                    projectNumber = 0L;
                                }
                            } else {
                                projectNumber = 0L;
                            }
                        } else {
                            projectNumber = 0L;
                        }
                    }
                }
                // Negative project numbers are reported as 0, like unparsable ones.
                if (projectNumber <= 0L) {
                    projectNumber = 0L;
                }

                metrics = new MessageMetrics(projectNumber,
                        messageId,
                        to,
                        deliveryType,
                        PlatformType.ANDROID,
                        packageName,
                        collapseKeyValue,
                        ttl,
                        collapseKey,
                        messageEvent,
                        mIdString,
                        mcStringVal);
            }

            if (metrics != null) {
                try {
                    // The product id extra falls back to a fixed default when absent.
                    Integer productIdInteger = intent.getIntExtra("google.product_id", 111881503);
                    ProductData productData = new ProductData(productIdInteger);
                    Encoding encoding = new Encoding("proto");

                    MessageTransformer msgTransformer = new MessageTransformer(0);

                    TransportFactoryImpl factory = (TransportFactoryImpl) transportFactory;
                    Set supportedEncodings = factory.supportedEncodings;
                    // An unsupported encoding throws IllegalArgumentException. That is a
                    // RuntimeException, so the catch below logs it and no payload is sent.
                    if (!supportedEncodings.contains(encoding)) {
                        throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, supportedEncodings));
                    }

                    TransportScheduler scheduler = new TransportScheduler(factory.transportContext, encoding, msgTransformer, factory.clock);
                    MetricsPayload payload = new MetricsPayload(metrics);
                    scheduler.schedule(new PayloadEvent(payload, productData));
                } catch (RuntimeException e) {
                    Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e);
                }
            }
        }
    }

    /**
     * Builds analytics parameters from the message bundle and returns early when the default
     * FirebaseApp is not initialised. A null bundle is treated as empty, so only the "_nmc" type
     * for "_nr" and "_nf" events is set.
     */
    public static void logAnalyticsEvent(String event, Bundle bundle) {
        try {
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.");
            return;
        }

        Bundle params = new Bundle();
        if (bundle == null) {
            bundle = new Bundle();
        }

        // Campaign id and name keys are copied as given, even if empty. Label and channel are
        // copied only when non-empty.
        String collapseKey = bundle.getString("google.c.a.c_id");
        if (collapseKey != null)
            params.putString("_nmid", collapseKey);

        String fromValue = bundle.getString("google.c.a.c_l");
        if (fromValue != null)
            params.putString("_nmn", fromValue);

        String messageId = bundle.getString("google.c.a.m_l");
        if (!TextUtils.isEmpty(messageId))
            params.putString("label", messageId);

        String textColor = bundle.getString("google.c.a.m_c");
        if (!TextUtils.isEmpty(textColor))
            params.putString("message_channel", textColor);

        // The "_nt" topic parameter is set only when the sender starts with "/topics/".
        String to = bundle.getString("from");
        String mContent = null;
        if (to != null && to.startsWith("/topics/")) {
            mContent = to;
        }
        if (mContent != null)
            params.putString("_nt", mContent);

        // The timestamp and use-device-time values must be decimal integers; other text is logged
        // and that parameter is left out.
        String ttl = bundle.getString("google.c.a.ts");
        if (ttl != null) {
            try {
                params.putInt("_nmt", Integer.parseInt(ttl));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e);
            }
        }

        String title = null;
        if (bundle.containsKey("google.c.a.udt")) {
            title = bundle.getString("google.c.a.udt");
        }
        if (title != null) {
            try {
                params.putInt("_ndt", Integer.parseInt(title));
            } catch (NumberFormatException e) {
                Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e);
            }
        }

        String from = GslCallback.isDisplayMessage(bundle) ? "display" : "data";

        // The display or data classification is attached only to the "_nr" and "_nf" events.
        if ("_nr".equals(event) || "_nf".equals(event)) {
            params.putString("_nmc", from);
        }

        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            params.toString();
        }

        // The analytics provider is looked up from the app's component container and handed to
        // ErrorLogger.registerAnalytics.
        FirebaseApp app = FirebaseApp.getInstance();
        app.checkNotDeleted();
        ErrorLogger.registerAnalytics(app.componentContainer.get(AnalyticsProvider.class));

        Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing");
    }

    /**
     * Tints the end icon of a TextInputLayout. mutate keeps the tint from changing other users of
     * the same drawable. For a stateful tint list, the layout and button drawable states are
     * merged, for example {focused} plus {checked}, and the single matching color is applied, so
     * the icon follows the layout's state as well as its own.
     */
    public static void applyIconTint(TextInputLayout inputLayout, CheckableImageButton checkableImageButton,
                                     ColorStateList iconTintList, PorterDuff.Mode tintMode) {
        Drawable iconDrawable = checkableImageButton.getDrawable();
        if (iconDrawable != null) {
            iconDrawable = iconDrawable.mutate();
            if (iconTintList != null && iconTintList.isStateful()) {
                int[] inputLayoutStates = inputLayout.getDrawableState();
                int[] buttonStates = checkableImageButton.getDrawableState();
                int length = inputLayoutStates.length;
                int[] mergedStates = Arrays.copyOf(inputLayoutStates, inputLayoutStates.length + buttonStates.length);
                System.arraycopy(buttonStates, 0, mergedStates, length, buttonStates.length);

                int colorForState = iconTintList.getColorForState(mergedStates, iconTintList.getDefaultColor());
                ColorStateList colorStateList = ColorStateList.valueOf(colorForState);
                DrawableCompat.setTintList(iconDrawable, colorStateList);
            } else {
                // A non-stateful list is applied as is; a null list clears any tint.
                DrawableCompat.setTintList(iconDrawable, iconTintList);
            }

            // A null mode leaves the drawable's current tint mode unchanged.
            if (tintMode != null) {
                DrawableCompat.setTintMode(iconDrawable, tintMode);
            }
        }

        // setImageDrawable is called only when mutate returned a new instance, which avoids a
        // needless reset of an unchanged image.
        if (checkableImageButton.getDrawable() != iconDrawable) {
            checkableImageButton.setImageDrawable(iconDrawable);
        }
    }

    /**
     * Does nothing while the SIM policy is unlocked. If both actions exist, SIM control wins and
     * IMSI policies are not applied; with neither, nothing runs.
     */
    public static void updateSimControlState() {
        ActionSimControl actionSimControl = KgUtils.getActionSimControl();
        ActionIMSIControl actionIMSIControl = KgUtils.getActionImsiControl();
        boolean isSimPolicyUnlock = KGSharedPreferences.getInstance().isSimPolicyUnlock();
        if (isSimPolicyUnlock) {
            return;
        }
        if (actionSimControl != null) {
            SimProcessor.applySimPolicies(false);
        } else if (actionIMSIControl != null) {
            PolicyEventProcessor.applyImsiPolicies(false);
        }
    }

    /**
     * Formats bytes as upper-case hex pairs joined by ':'. Integer.toHexString sign-extends
     * negative bytes, so (byte)0xAB gives "ffffffab" and only the last two characters are kept.
     * One-digit results are padded. For example {0x0A, 0xFF} gives "0A:FF", and an empty array
     * gives "".
     */
    public static String toColonHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        int i = 0;
        while (i < bytes.length) {
            String upperCase = Integer.toHexString(bytes[i]);
            int length = upperCase.length();
            if (length == 1) {
                upperCase = "0".concat(upperCase);
            }
            if (length > 2) {
                upperCase = upperCase.substring(length - 2, length);
            }
            builder.append(upperCase.toUpperCase());
            if (i < bytes.length - 1) {
                builder.append(':');
            }
            i += 1;
        }
        return builder.toString();
    }

    /**
     * For an existing directory, the index is computed only while cachedLogIndex is -1, and the
     * method returns true. A missing directory resets the index to 1 and returns whatever
     * IntentExtras.isPathValid reports.
     */
    public static boolean prepareLogDirectory(File logDirectory) {
        if (logDirectory.exists() && logDirectory.isDirectory()) {

            if (-1 == cachedLogIndex) {
                File[] listFiles = logDirectory.listFiles(new LogFileFilterLocation());

                if (listFiles == null || listFiles.length == 0) {
                    cachedLogIndex = 1;
                } else {
                    // After sorting with LogFileComparator(2), the last file is taken as the
                    // highest. Its name must carry the index from character 13 up to its first
                    // dot. For example, 13 characters followed by "12.log" gives 12.
                    Arrays.sort(listFiles, new LogFileComparator(2));
                    String lastName = listFiles[listFiles.length - 1].getName();
                    int nameLength = listFiles[listFiles.length - 1].getName().indexOf('.');
                    String logIndexStr = lastName.substring(13, nameLength);

                    try {
                        // A non-numeric index leaves cachedLogIndex at -1, so the next call scans
                        // again.
                        cachedLogIndex = Integer.valueOf(logIndexStr);
                    } catch (NumberFormatException unused) {
                    }
                }
            }
            return true;
        }

        logDirectory.getAbsolutePath();
        cachedLogIndex = 1;
        return IntentExtras.isPathValid(logDirectory.getAbsolutePath());
    }

    /**
     * Walks a big-endian table directory in a duplicate, so the mapped buffer's own position and
     * order stay untouched. It skips 4 bytes, reads an unsigned table count (at most 100), skips 6
     * more bytes, then reads 16-byte records of tag and offset until the metadata tag matches. Too
     * many tables or no matching tag throws IOException.
     */
    public static MetadataReader parseMappedMetadata(MappedByteBuffer mappedByteBuffer) throws IOException {
        ByteBuffer duplicate = mappedByteBuffer.duplicate();
        duplicate.order(ByteOrder.BIG_ENDIAN);
        duplicate.position(duplicate.position() + 4);
        int tableCount = duplicate.getShort() & 65535;
        if (tableCount <= 100) {
            duplicate.position(duplicate.position() + 6);
            long metaOffset = -1;
            int tableIndex = 0;
            while (true) {
                if (tableIndex >= tableCount) {
                    break;
                }
                int tag = duplicate.getInt();
                duplicate.position(duplicate.position() + 4);
                long offset = duplicate.getInt() & 0xffffffffL;
                duplicate.position(duplicate.position() + 4);
                if (1835365473 == tag) {
                    metaOffset = offset;
                    break;
                }
                tableIndex++;
            }
            if (metaOffset != -1) {
                // This is the same as setting the position to metaOffset, truncated to int.
                duplicate.position(duplicate.position() + (((int) metaOffset) - duplicate.position()));
                // The metadata block starts with 12 bytes that are skipped, then an unsigned count
                // of 12-byte entries, each holding a tag, an offset relative to metaOffset and a
                // skipped int.
                duplicate.position(duplicate.position() + 12);
                long groupCount = duplicate.getInt() & 0xffffffffL;
                int groupIndex = 0;
                while (groupIndex < groupCount) {
                    int groupTag = duplicate.getInt();
                    long groupOffset = duplicate.getInt() & 0xffffffffL;
                    duplicate.getInt();
                    if (1164798569 != groupTag && 1701669481 != groupTag) {
                        groupIndex++;
                        continue;
                    }
                    duplicate.position((int) (metaOffset + groupOffset));
                    MetadataReader reader = new MetadataReader();
                    // The matched entry is read little-endian. Its first int is an offset to the
                    // root table, and the int at the table is subtracted to find the vtable, whose
                    // first short is its size. These four values set up the returned reader.
                    duplicate.order(ByteOrder.LITTLE_ENDIAN);
                    int rootOffset = duplicate.getInt(duplicate.position());
                    int tablePosition = duplicate.position() + rootOffset;
                    reader.buffer = duplicate;
                    reader.bufferPosition = tablePosition;
                    int vtableStart = reader.vtableStart = tablePosition - duplicate.getInt(tablePosition);
                    reader.vtableSize = reader.buffer.getShort(vtableStart);
                    return reader;
                }
            }
            throw new IOException("Cannot read metadata.");
        }
        throw new IOException("Cannot read metadata.");
    }

    public static void requireNotNull(Object obj, String msg) {
        if (obj == null) {
            throw new NullPointerException(msg);
        }
    }

    /**
     * Unlike applyIconTint, this leaves the tint mode alone and acts only for a stateful tint list
     * on an existing drawable. In that case it always sets the mutated drawable back on the
     * button.
     */
    public static void tintIconForState(TextInputLayout inputLayout, CheckableImageButton checkableImageButton, ColorStateList iconTintList) {
        Drawable iconDrawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() != null && iconTintList != null && iconTintList.isStateful()) {
            int[] frameStates = inputLayout.getDrawableState();
            int[] buttonStates = checkableImageButton.getDrawableState();
            int len = frameStates.length;
            int[] merged = Arrays.copyOf(frameStates, frameStates.length + buttonStates.length);
            System.arraycopy(buttonStates, 0, merged, len, buttonStates.length);

            int tintColor = iconTintList.getColorForState(merged, iconTintList.getDefaultColor());
            Drawable mutateDrawable = iconDrawable.mutate();
            DrawableCompat.setTintList(mutateDrawable, ColorStateList.valueOf(tintColor));
            checkableImageButton.setImageDrawable(mutateDrawable);
        }
    }

    /**
     * min is tested first, so with min 10 and max 5, a value of 3 returns 10 and a value of 7
     * returns 5.
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    /**
     * A button is focusable when it is interactive or has a long-click listener. Pressable follows
     * clickable, and the accessibility importance value is chosen from focusability, so a
     * non-interactive icon with no listener is hidden from both focus and accessibility.
     */
    public static void updateClickableState(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        int[] stateSet = ViewStateHolder.STATE;

        boolean clickable = ViewInteractivity.isInteractive(checkableImageButton);
        boolean longClickable = onLongClickListener != null;

        boolean isFocusable = clickable || longClickable;
        checkableImageButton.setFocusable(isFocusable);
        checkableImageButton.setClickable(clickable);
        checkableImageButton.setPressable(clickable);
        checkableImageButton.setLongClickable(longClickable);

        int importantForAccessibility = isFocusable ? 1 : 2;
        ViewAccessibility.setImportantForAccessibility(checkableImageButton, importantForAccessibility);
    }

    /**
     * Deletes the files accepted by LogFileFilter(0), then the client dump RlcClientData.txt.
     * Deletion failures are only logged. An empty log directory path returns before anything is
     * deleted, the dump included.
     */
    public static void clearLogFiles() {
        String logDirectory = CommonUtils.getLogDirectory();
        if (logDirectory.isEmpty()) {
            Logger2.warn("LogUtils", "Invalid file path. Cannot be cleared");
            return;
        }
        File directory = new File(logDirectory);
        if (directory.exists() && directory.isDirectory()) {
            File[] arrListFiles = directory.listFiles(new LogFileFilter(0));
            if (arrListFiles != null && arrListFiles.length > 0) {
                int i = 0;
                while (i < arrListFiles.length) {
                    if (arrListFiles[i].exists()) {
                        try {
                            File file = arrListFiles[i];
                            file.delete();
                        } catch (SecurityException e) {
                            Logger2.errorWithThrowable("LogUtils", e.getMessage(), e);
                        }
                    }
                    i++;
                }
            }
        }
        File clientDataFile = new File(ErrorLogger.concat(new StringBuilder().append(CommonUtils.getLogDirectory()), File.separator, "RlcClientData.txt"));
        if (clientDataFile.exists()) {
            try {
                clientDataFile.delete();
            } catch (SecurityException e) {
                Logger2.errorWithThrowable("LogUtils", e.getMessage(), e);
            }
        }
    }

    /**
     * Installs a padding insets listener on the window's decor view only on API level 35 and
     * above; below that the call has no effect.
     */
    public static void enableEdgeToEdge(Activity activity) {
        Objects.requireNonNull(activity, "activity cannot be null");
        if (DeviceFeatureHub.isAtLeastApi(35)) {
            View decorView = activity.getWindow().getDecorView();
            PaddingInsetsListener paddingInsetsListener = new PaddingInsetsListener(decorView, 2);
            int[] stateSet = ViewStateHolder.STATE;
            ViewHelper.setInsetsListener(decorView, paddingInsetsListener);
        }
    }

    /**
     * Without scaling, returns how many adapter positions lie between the two views, inclusive:
     * positions 3 and 7 give 5. With scaling, returns the pixel distance from view's start to
     * otherView's end, capped at the helper's total space. Returns 0 with no children, no items or
     * a null view.
     */
    public static int computeScrollRange(ScrollState state, ScrollHelper helper,
                                         View view, View otherView, ScrollLayoutManager layoutManager, boolean useScale) {
        if (layoutManager.getChildCount() == 0) return 0;
        if (state.getItemCount() == 0 || view == null || otherView == null) return 0;

        if (!useScale) {
            return Math.abs(ScrollLayoutManager.getPosition(view) - ScrollLayoutManager.getPosition(otherView)) + 1;
        } else {
            int diff = helper.getDecoratedEnd(otherView) - helper.getDecoratedStart(view);
            int total = helper.getTotalSpace();
            return Math.min(total, diff);
        }
    }

    /**
     * Locks when isLocalEvent is true and unlocks otherwise. lockType is the current lock action
     * and kgStatus the TA state. Locking needs a SIM or IMSI control action. It proceeds when
     * isRemoteServerEvent is true, the state is 3, or the state is 4 and callback equals lockType.
     * For example, state 4 with a different lock type and no remote flag only logs.
     */
    public static void setSimLockscreen2(String callback, boolean isLocalEvent, boolean isRemoteServerEvent) {
        KGServiceManager.getInstance();
        String lockType = KGServiceManager.getLockAction2();
        int kgStatus = KGServiceManager.getInstance().getTaState();
        ActionSimControl simControl;
        boolean areEqual;
        ActionIMSIControl imsiControl;
        if (isLocalEvent) {
            Logger2.info("SimPolicyUtils", "setSimLockscreen(). Lock device. skipLockStateCheck : " + isRemoteServerEvent);
            simControl = getActionSimControl();
            imsiControl = getActionImsiControl();
            if (simControl == null && imsiControl == null) {
                return;
            }

            if (!isRemoteServerEvent && 3 != kgStatus && (4 != kgStatus || !callback.equals(lockType))) {
                Logger2.info("SimPolicyUtils",
                        "@setSimLockscreen(). Device is already locked with another lock type or device state is not active'. Not locking..");
            } else {

                // The actions are read again. When both exist, SIM control supplies the lock
                // screen content, its type string and PIN options.
                ActionSimControl currentSimControl = getActionSimControl();
                ActionIMSIControl currentImsiControl = getActionImsiControl();
                if (currentSimControl != null || currentImsiControl != null) {
                    LockScreenInfo lockScreenInfo;
                    if (currentSimControl != null) {
                        lockScreenInfo = LockScreenInfo.buildLockScreenInfo(
                                currentSimControl.getSupportOptions(),
                                "ACTION_SIM_CONTROL",
                                currentSimControl.getLockMessage(),
                                currentSimControl.isBlockIncWhenLocked(),
                                currentSimControl.isAllowPin(),
                                currentSimControl.isAllowPinUnlockOnFirstScreen());
                    } else if (currentImsiControl != null) {
                        lockScreenInfo = LockScreenInfo.buildLockScreenInfo(
                                currentImsiControl.getSupportOptions(),
                                "ACTION_IMSI_CONTROL",
                                currentImsiControl.getLockMessage(),
                                currentImsiControl.isBlockIncWhenLocked(),
                                currentImsiControl.isAllowPin(),
                                currentImsiControl.isAllowPinUnlockOnFirstScreen());
                    } else {
                        throw new IllegalArgumentException("simControl and imsiControl can not be null");
                    }

                    KGSharedPreferences preferences = KGSharedPreferences.getInstance();
                    // The helper fields are used as they are set by buildLockScreenInfo:
                    // hasTintList is stored as allowPin, and a non-null tintMode turns on the
                    // support buttons.
                    CompoundButtonTintHelper compoundButtonTintHelper = (CompoundButtonTintHelper) lockScreenInfo.options;
                    preferences.putBoolean("allowPin", compoundButtonTintHelper.hasTintList);

                    KGSharedPreferences.getInstance().putBoolean("isShowSupportButtons", (SupportOptions) compoundButtonTintHelper.tintMode != null);

                    KGServiceManager serviceManager = KGServiceManager.getInstance();
                    Bundle extras = (Bundle) lockScreenInfo.extras;
                    String supportOption = (String) compoundButtonTintHelper.button;
                    boolean allowPinFirst = compoundButtonTintHelper.hasTintMode;
                    boolean allowPinUnlockOnFirstScreen = false;

                    // The unlock-on-first-screen argument is always passed as false. A return
                    // value of 0 counts as success; any other value is logged as a lock failure,
                    // and nothing further is recorded.
                    int safeLockAction = serviceManager.lockScreen2(supportOption, lockScreenInfo.companyName,
                            (String) lockScreenInfo.lockMessage, (String) lockScreenInfo.supportNumber, allowPinFirst,
                            allowPinUnlockOnFirstScreen, extras);
                    if (safeLockAction != 0) {
                        Logger2.info("SimPolicyUtils", "@forceSimLockScreen : lock failed - " + safeLockAction);
                    } else {
                        // On success, blinking stops, the support contacts and primary option are
                        // stored, and a lock report is saved. The lock state is applied with a
                        // flag for whether the device was already in state 4. Voice call
                        // restrictions are applied unless hasFlag is set.
                        PolicyEventProcessor.getBlinkProcessor().stopBlinkScreen();
                        KGSharedPreferences.getInstance().setSupportPagePhoneNumber((String) lockScreenInfo.phoneNumber);
                        KGSharedPreferences.getInstance().setSupportPageEmailAddress((String) lockScreenInfo.email);
                        KGSharedPreferences.getInstance().putString("primarySupportOption", (String) compoundButtonTintHelper.tintList);

                        LockReport report = new LockReport();
                        report.setType(supportOption);
                        report.setLock(true);
                        report.setTime(System.currentTimeMillis());
                        KGSharedPreferences.getInstance().saveSimLock(report);
                        LockUtils.getInstance().applyLockState(supportOption, true, 4 == kgStatus);
                        if (!compoundButtonTintHelper.hasFlag) {
                            SimProcessor.applyVoiceCallRestrictions();
                        }
                        Logger2.info("SimPolicyUtils", "@forceSimLockScreen : lock success");
                    }
                }
            }
        } else {
            Logger2.info("SimPolicyUtils", "setSimLockscreen(). Unlock device.");
            // Unlocking happens only in state 4 with callback equal to the current lock type; any
            // other case only logs "isSimLock is false".
            if (4 == kgStatus) {
                areEqual = callback.equals(lockType);
            } else {
                areEqual = false;
            }
            if (areEqual) {
                KGServiceManager serviceManager = KGServiceManager.getInstance();

                int safeUnlockAction = serviceManager.unlockScreen2();
                // A 0 result counts as success. The support contacts and the TA-error lock flag
                // are then cleared, an unlock report is saved and call restrictions are
                // re-evaluated. An unlocked broadcast is sent, the lock and support dialogs are
                // dismissed, and blinking is processed again.
                if (safeUnlockAction == 0) {
                    KGSharedPreferences.getInstance().setSupportPagePhoneNumber(null);
                    KGSharedPreferences.getInstance().setSupportPageEmailAddress(null);
                    KGSharedPreferences.getInstance().setLockedByTaError(false);
                    LockReport report = new LockReport();
                    report.setType(callback);
                    report.setLock(false);
                    report.setTime(System.currentTimeMillis());
                    KGSharedPreferences.getInstance().saveSimLock(report);
                    LockUtils.getInstance().setLocked(false);
                    SimProcessor.applyVoiceCallRestrictions();
                    Intent internal = new Intent("com.samsung.intent.action.KNOXGUARD_UNLOCKED");
                    String intentAction = internal.getAction();
                    // include background receivers and stopped packages
                    internal.setFlags(16777248);
                    AppContextHolder.getInstance().getContext().sendBroadcast(internal);

                    UiManager.getInstance().dismissLockDialog();
                    UiManager.getInstance().dismissSupportDialog();
                    PolicyEventProcessor.getBlinkProcessor().processBlinkEvent();
                    Logger2.info("SimPolicyUtils", "setSimLockscreen(). Unlock device success.");
                } else {
                    Logger2.info("SimPolicyUtils", "setSimLockscreen(). Unlock device failed.");
                }
            } else {
                Logger2.info("SimPolicyUtils", "setSimLockscreen(). isSimLock is false.");
            }
        }
    }

    /**
     * Returns the scroll position of the first visible item. In a reverse layout it is the count
     * of items after the last visible one: 20 items with positions 5 to 9 visible give 10, against
     * 5 otherwise. Returns 0 with no children, no items or a null view.
     */
    public static int computeScrollOffset(ScrollState state, ScrollHelper helper, View child, View target,
                                          ScrollLayoutManager layoutManager, boolean useScale, boolean reverseLayout) {

        if (layoutManager.getChildCount() == 0) return 0;
        if (state.getItemCount() == 0 || child == null || target == null) return 0;

        int start = Math.min(ScrollLayoutManager.getPosition(child), ScrollLayoutManager.getPosition(target));
        int end = Math.max(ScrollLayoutManager.getPosition(child), ScrollLayoutManager.getPosition(target));

        int cursor;
        if (reverseLayout) {
            cursor = Math.max(0, state.getItemCount() - end - 1);
        } else {
            cursor = Math.max(0, start);
        }

        if (!useScale) {
            return cursor;
        }

        // Scaled offsets use the average item height across the visible span. Example: 500 px over
        // 5 items gives 100, so cursor 5 plus a child starting 30 px above the padding start gives
        // 5*100+30 = 530.
        int targetSize = Math.abs(helper.getDecoratedEnd(target) - helper.getDecoratedStart(child));
        int itemCount = Math.abs(ScrollLayoutManager.getPosition(child) - ScrollLayoutManager.getPosition(target)) + 1;
        float avgSize = (float) targetSize / itemCount;

        int anchor = helper.getStartAfterPadding();
        int offset = anchor - helper.getDecoratedStart(child);
        return Math.round(cursor * avgSize + offset);
    }

    /**
     * True only for a non-null intent, not received under the direct-boot action, whose extras
     * carry google.c.a.e equal to "1".
     */
    public static boolean hasDeliveryFlag(Intent intent) {
        boolean hasFlag = false;

        if (intent != null && !"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String val = extras.getString("google.c.a.e");
                hasFlag = "1".equals(val);
            }
        }

        return hasFlag;
    }

    /**
     * Unscaled, the extent is the item count. Scaled, it is the average visible item size times
     * the item count, truncated: 500 px over 5 items and 20 items give 2000. Returns 0 with no
     * children, no items or a null view.
     */
    public static int computeScrollExtent(ScrollState state, ScrollHelper helper, View child, View target,
                                          ScrollLayoutManager layoutManager, boolean useScale) {

        if (layoutManager.getChildCount() == 0) return 0;
        if (state.getItemCount() == 0 || child == null || target == null) return 0;

        if (!useScale) {
            return state.getItemCount();
        }

        int distance = helper.getDecoratedEnd(target) - helper.getDecoratedStart(child);
        int span = Math.abs(ScrollLayoutManager.getPosition(child) - ScrollLayoutManager.getPosition(target)) + 1;

        float averageSize = (float) distance / span;
        return (int) ((averageSize * state.getItemCount()));
    }

    /**
     * Ordinals 0 to 3, 5 and 6 map to their scale types; 4 and every other value, negatives
     * included, give CENTER.
     */
    public static ImageView.ScaleType toScaleType(int scaleTypeOrdinal) {
        switch (scaleTypeOrdinal) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * A null bundle writes nothing, so the field is absent. Otherwise the bundle sits between a
     * header and a length patched in afterwards by endParcelHeader.
     */
    public static void writeBundleField(Parcel parcel, int id, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int dataPosition = beginParcelHeader(parcel, id);
        parcel.writeBundle(bundle);
        endParcelHeader(parcel, dataPosition);
    }

    /**
     * Truncates or zero-pads to newLength: {1,2,3} with 2 gives {1,2}, and with 5 gives
     * {1,2,3,0,0}. A negative length throws IllegalArgumentException.
     */
    public static float[] copyFloats(float[] source, int newLength) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        int length = source.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        float[] copy = new float[newLength];
        System.arraycopy(source, 0, copy, 0, Math.min(newLength, length));
        return copy;
    }

    /**
     * Same framing as writeBundleField: nothing for null, otherwise header, the parcelable's own
     * data with the given flags, then the patched length.
     */
    public static void writeParcelableField(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int dataPosition = beginParcelHeader(parcel, id);
        parcelable.writeToParcel(parcel, flags);
        endParcelHeader(parcel, dataPosition);
    }

    /**
     * Skips to the end so LineNumberReader counts line terminators: "a\nb\n" gives 2 and "a\nb"
     * gives 1. An empty file logs a warning and gives 0, and a file that cannot be opened also
     * gives 0.
     */
    public static int countLines(String fileName) {
        LineNumberReader lineNumberReader = null;
        int lineNumber = 0;
        try {
            lineNumberReader = new LineNumberReader(new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8));
            long skipCount = Long.MAX_VALUE;
            if (lineNumberReader.skip(skipCount) <= 0) {
                Logger2.warn("LogUtils", "Possible error in reader.skip");
            }
            lineNumber = lineNumberReader.getLineNumber();
        } catch (IOException e) {
            e.getMessage();
        } finally {
            if (lineNumberReader != null) {
                try {
                    lineNumberReader.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        return lineNumber;
    }

    /**
     * Nothing is written for null, so a reader sees the field as absent rather than as a null
     * string.
     */
    public static void writeStringField(Parcel parcel, int id, String str) {
        if (str == null) {
            return;
        }
        int dataPosition = beginParcelHeader(parcel, id);
        parcel.writeString(str);
        endParcelHeader(parcel, dataPosition);
    }

    /**
     * Splits a path string at command letters (any letter except e and E, which mark exponents)
     * into a command character and its numbers. Example: "M10,20L30-5z" gives M{10,20}, L{30,-5}
     * and z{}. Null input gives null; "" gives an empty array.
     */
    public static PathSegment[] parsePathData(String str) {
        if (str == null) {
            return null;
        }
        int start = 0;
        int end;
        ArrayList tags = new ArrayList();
        for (end = 1; end < str.length(); end++) {
            // advance to the next command letter; 'e' and 'E' belong to exponents
            for (; end < str.length(); end++) {
                char charAt = str.charAt(end);
                // The sign products test ranges: (c-'Z')*(c-'A') <= 0 holds exactly for 'A' to
                // 'Z', and likewise for lower case.
                if (((charAt - 'Z') * (charAt - 'A') <= 0 || (charAt - 'z') * (charAt - 'a') <= 0) && charAt != 'e' && charAt != 'E') {
                    break;
                }
            }
            String trim = str.substring(start, end).trim();
            if (trim.length() > 0) {
                float[] values;
                // Close commands (z or Z) take no numbers, so their parameter array is empty
                // whatever follows.
                if (trim.charAt(0) != 'z' && trim.charAt(0) != 'Z') {
                    try {
                        // Sized to the segment length as an upper bound on the number count, then
                        // trimmed by copyFloats.
                        float[] parsed = new float[trim.length()];
                        int length = trim.length();
                        int count = 0;
                        int numberStart = 1;
                        while (numberStart < length) {
                            boolean afterExponent = false;
                            boolean seenDot = false;
                            boolean endOfNumber = false;
                            boolean startsNextNumber = false;
                            int numberEnd;
                            for (numberEnd = numberStart; numberEnd < trim.length(); numberEnd++) {
                                char charAt = trim.charAt(numberEnd);
                                if (charAt != ' ') {
                                    if (charAt != 'E' && charAt != 'e') {
                                        switch (charAt) {
                                            case ',':
                                                afterExponent = false;
                                                endOfNumber = true;
                                                break;
                                            // A '-' that is not the first character and not right
                                            // after an exponent both ends this number and starts
                                            // the next one: in "30-5" it yields 30 then -5. In
                                            // "1e-3" the '-' stays inside the number.
                                            case '-':
                                                if (numberEnd != numberStart && !afterExponent) {
                                                    afterExponent = false;
                                                    endOfNumber = true;
                                                    startsNextNumber = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                break;
                                            // A second '.' also starts a new number, so "0.5.5"
                                            // yields 0.5 and .5.
                                            case '.':
                                                if (!seenDot) {
                                                    afterExponent = false;
                                                    seenDot = true;
                                                    break;
                                                }
                                                afterExponent = false;
                                                endOfNumber = true;
                                                startsNextNumber = true;
                                                break;
                                            default:
                                                afterExponent = false;
                                                break;
                                        }
                                    } else {
                                        afterExponent = true;
                                    }
                                } else {
                                    afterExponent = false;
                                    endOfNumber = true;
                                }
                                if (endOfNumber) {
                                    break;
                                }
                            }
                            // Empty pieces, such as those between two separators, add no value.
                            if (numberStart < numberEnd) {
                                parsed[count] = Float.parseFloat(trim.substring(numberStart, numberEnd));
                                count++;
                            }
                            if (startsNextNumber) {
                                numberStart = numberEnd;
                            } else {
                                numberStart = numberEnd + 1;
                            }
                        }
                        values = copyFloats(parsed, count);
                    } catch (NumberFormatException e) {
                        throw new RuntimeException("error in parsing \"" + trim + "\"", e);
                    }
                } else {
                    values = new float[0];
                }
                char segmentType = trim.charAt(0);
                PathSegment segment = new PathSegment();
                segment.type = segmentType;
                segment.params = values;
                tags.add(segment);
            }
            start = end;
        }
        // A trailing single command letter, like the final z, is left behind by the loop and added
        // here with no parameters; a string of just "M" is handled the same way.
        if (end - start == 1 && start < str.length()) {
            char segmentType = str.charAt(start);
            PathSegment segment = new PathSegment();
            segment.type = segmentType;
            segment.params = new float[0];
            tags.add(segment);
        }

        return (PathSegment[]) tags.toArray(new PathSegment[tags.size()]);
    }

    /**
     * Writes the element count. Each null element is written as 0. For each other element, an int
     * placeholder is written and later overwritten with that element's payload size in bytes, for
     * example 12 for a 12-byte payload. The whole field is framed by the header pair. The flags
     * are passed to each element.
     */
    public static void writeParcelableArrayField(Parcel parcel, int id, Parcelable[] parcelableArr, int flags) {
        if (parcelableArr == null) {
            return;
        }
        int dataPosition = beginParcelHeader(parcel, id);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (int i = 0; i < length; i++) {
            Parcelable parcelable = parcelableArr[i];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int sizePosition = parcel.dataPosition();
                parcel.writeInt(1);
                int payloadStart = parcel.dataPosition();
                parcelable.writeToParcel(parcel, flags);
                int payloadEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(payloadEnd - payloadStart);
                parcel.setDataPosition(payloadEnd);
            }
        }
        endParcelHeader(parcel, dataPosition);
    }

    /**
     * Returns null for a null string. A parse failure or a failure while applying segments to the
     * Path is rethrown with the whole input in the message.
     */
    public static Path createPathFromData(String str) {
        Path path = new Path();
        PathSegment[] segmentArr = parsePathData(str);
        if (segmentArr == null) {
            return null;
        }
        try {
            PathSegment.applyToPath(segmentArr, path);
            return path;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing " + str, e);
        }
    }

    /**
     * List counterpart of writeParcelableArrayField with the same per-element layout, but each
     * element is written with flags 0.
     */
    public static void writeParcelableListField(Parcel parcel, int id, List list) {
        if (list == null) {
            return;
        }
        int dataPosition = beginParcelHeader(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            Parcelable parcelable = (Parcelable) list.get(i);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int sizePosition = parcel.dataPosition();
                parcel.writeInt(1);
                int payloadStart = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int payloadEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(payloadEnd - payloadStart);
                parcel.setDataPosition(payloadEnd);
            }
        }
        endParcelHeader(parcel, dataPosition);
    }

    /**
     * The tag is "TRuntime." plus callback, and the message is formatted only when that tag is
     * loggable at DEBUG.
     */
    public static void logDebug(String callback, String settings, Object value) {
        String tag = "TRuntime.".concat(callback);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            String.format(settings, value);
        }
    }

    /**
     * Writes id with its upper 16 bits all set (id 2 becomes 0xFFFF0002), then a 0 length
     * placeholder. It returns the position after the placeholder, which must be handed to
     * endParcelHeader once the field data is written.
     */
    public static int beginParcelHeader(Parcel parcel, int id) {
        parcel.writeInt(id | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Checks in order: FirebaseApp initialised (false otherwise, as in direct boot), the stored
     * export_to_big_query preference, then the manifest meta-data flag. It defaults to false.
     */
    public static boolean isBigQueryExportEnabled() {
        try {
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            Log.i("FirebaseMessaging", "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query");
            return false;
        }

        FirebaseApp app = FirebaseApp.getInstance();
        app.checkNotDeleted();
        Context context = app.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("export_to_big_query")) {
            return sharedPreferences.getBoolean("export_to_big_query", false);
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null
                        && applicationInfo.metaData.containsKey("delivery_metrics_exported_to_big_query_enabled")) {
                    return applicationInfo.metaData.getBoolean("delivery_metrics_exported_to_big_query_enabled", false);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * headerEnd-4 is the placeholder written by beginParcelHeader. Example: headerEnd 100 with
     * data ending at 140 writes 40 at 96, then restores the position to 140 for the next field.
     */
    public static void endParcelHeader(Parcel parcel, int headerEnd) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(headerEnd - 4);
        parcel.writeInt(dataPosition - headerEnd);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Same tag scheme as logDebug; the message and exception are written only when the tag is
     * loggable at ERROR.
     */
    public static void logError(String callback, String settings, Exception e) {
        String tag = "TRuntime.".concat(callback);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, settings, e);
        }
    }

    /**
     * Packs size into the upper 16 bits and id into the lower: id 3 with size 8 gives 0x00080003.
     * id must fit in 16 bits or it overlaps the size.
     */
    public static void writeHeaderPair(Parcel parcel, int id, int size) {
        parcel.writeInt(id | (size << 16));
    }

    /**
     * Returns "" for a null name or an uninstalled package, and otherwise the label the package
     * manager resolves.
     */
    public static String getAppLabel(String packageName) {

        if (packageName != null) {
            try {
                PackageManager packageManager = AppContextHolder.getInstance().getContext().getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                CharSequence appLabel = packageManager.getApplicationLabel(applicationInfo);

                if (appLabel != null) {
                    return appLabel.toString();
                }

            } catch (PackageManager.NameNotFoundException e) {
                Logger2.error("PackageUtils", e.getMessage());
            }
        }

        return "";
    }

    /**
     * Hashes only the first signer. It prefers signingInfo's APK content signers and falls back to
     * the legacy signatures array. The certificate is parsed as X.509, and the SHA-256 of its
     * encoding is formatted by toColonHex as 32 colon-separated pairs. Null input, no signatures,
     * an empty array or any parsing error gives null.
     */
    public static String getSignatureHash(PackageInfo packageInfo) {
        Signature[] signatureArr = null;
        if (packageInfo == null) {
            return null;
        }

        SigningInfo signingInfo = packageInfo.signingInfo;
        if (signingInfo != null) {
            signatureArr = signingInfo.getApkContentsSigners();
        }

        if (signatureArr == null) {
            signatureArr = packageInfo.signatures;
        }

        if (signatureArr == null) {
            return null;
        }

        byte[] byteArray = signatureArr[0].toByteArray();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
            X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(byteArrayInputStream);

            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] certificateEncoded = certificate.getEncoded();
            byte[] digestBytes = digest.digest(certificateEncoded);

            return KgUtils.toColonHex(digestBytes);
        } catch (CertificateException ignored) {
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * Same lookup as resolveColorStateList, but with the holder's attributes cast to TypedArray;
     * the fallback is the holder's own getColorStateList.
     */
    public static ColorStateList resolveColorStateListFromHolder(Context context, KgStateInfo holder, int id) {
        TypedArray typedArray = (TypedArray) holder.attributes;
        if (typedArray.hasValue(id)) {
            int resourceId = typedArray.getResourceId(id, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = ResourcesCompat.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }

        }
        return holder.getColorStateList(id);
    }

    public abstract void onScrollChanged(ScrollTarget target, float horizontalOffset, float verticalOffset);

    public abstract InputFilter[] applyInputFilters(InputFilter[] filters);

    /**
     * Default drag ranges are 0 in both directions; subclasses override these to return a non-zero
     * range.
     */
    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    public int getViewVerticalDragRange() {
        return 0;
    }

    /**
     * No-op by default; subclasses override it to react when a view is captured.
     */
    public void onViewCaptured(View view, int pointerId) {
    }

    public abstract void onDragStateChanged(int state);

    public abstract void onViewPositionChanged(View view, int top, int left);

    public abstract boolean handleTransition(EntryList requestKey, TransitionEvent event);

    public abstract void onViewReleased(View view, float xvel, float yvel);

    public abstract boolean putEntry(EntryList requestKey, Object result, Object callback);

    public abstract void swapItems(EntryNode event, EntryNode other);

    public abstract boolean moveItem(EntryList requestKey, EntryNode source, EntryNode dest);

    public abstract void onThreadError(EntryNode event, Thread thread);

    public abstract void setEnabledState(boolean enabled);

    public abstract int clampViewPositionHorizontal(View view, int left);

    public abstract void setVisibleState(boolean visible);

    public abstract int clampViewPositionVertical(View view, int top);

    public abstract boolean tryCaptureView(View view, int pointerId);
}
