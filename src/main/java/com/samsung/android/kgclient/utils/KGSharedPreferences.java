/*
 * Keeps client state in one private preference file through a singleton that holds both the
 * SharedPreferences and a single shared Editor. Flags and plain strings are written with
 * putBoolean or putString, which commit synchronously. The JSON-backed logs and lists are written
 * with putStringAsync, which applies in the background. Collections and model objects are stored
 * as JSON strings. Each getter checks contains, parses the stored string and falls back to an
 * empty collection when the result is null. Each save method reads the current collection, changes
 * it and writes the whole JSON back. A null string given to the editor removes the key, so passing
 * null to most save methods clears that entry.
 */
package com.samsung.android.kgclient.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import appcontext.AppContextHolder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.samsung.android.kgclient.models.kgpolicy.ActionRelockNotice;
import com.samsung.android.kgclient.models.kgpolicy.CustomApp;
import com.samsung.android.kgclient.models.kgstatus.CustomEula;
import com.samsung.android.kgclient.models.kgstatus.LockInfo;
import com.samsung.android.kgclient.models.kgstatus.ServerInfo;
import com.samsung.android.kgclient.models.report.ActionResult;
import com.samsung.android.kgclient.models.report.ApplicationReport;
import com.samsung.android.kgclient.models.report.LockReport;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import logging.Logger2;

public final class KGSharedPreferences {
    /**
     * Guards lazy creation of the singleton; getInstance takes it on every call, not only the
     * first.
     */
    public static final Object LOCK = new Object();
    public static volatile KGSharedPreferences instance;
    /**
     * Created once and reused by every write, so pending edits from any caller go out with the
     * next commit or apply.
     */
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    /**
     * AppContextHolder must already hold a context before the first call, because the file is
     * opened inside the lock on first use; mode 0 is Context.MODE_PRIVATE.
     */
    public static KGSharedPreferences getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                KGSharedPreferences kGSharedPreferences = new KGSharedPreferences();
                kGSharedPreferences.preferences = AppContextHolder.getInstance().getContext().getSharedPreferences("KG_shared_pref", 0);
                kGSharedPreferences.editor = kGSharedPreferences.preferences.edit();
                instance = kGSharedPreferences;
            }
            return instance;
        }
    }

    /**
     * apply updates the in-memory value at once and writes to disk later, with no success flag; a
     * null value removes the key.
     */
    public final void putStringAsync(String str, String str2) {
        this.editor.putString(str, str2);
        this.editor.apply();
    }

    /**
     * commit blocks until the write finishes; its boolean result is discarded here and in
     * putString.
     */
    public final void putBoolean(String str, boolean z) {
        this.editor.putBoolean(str, z);
        this.editor.commit();
    }

    public final void putString(String str, String str2) {
        this.editor.putString(str, str2);
        this.editor.commit();
    }

    /**
     * Returns null when the key is absent or the stored JSON fails to parse. Parse errors are
     * logged, not thrown. A fresh Gson is used here with the Type from KGSharedPreferences$1,
     * while the list getters use HttpConfigs.config.
     */
    public final ActionRelockNotice getPaygRelockNotice() {
        ActionRelockNotice actionRelockNotice = null;
        if (this.preferences.contains("PAYG_RELOCK_REMINDER_NOTICE")) {
            Gson codec = new Gson();
            Type type = new KGSharedPreferences$1().getType();
            try {
                actionRelockNotice = (ActionRelockNotice) codec.fromJson(this.preferences.getString("PAYG_RELOCK_REMINDER_NOTICE", ""), type);
            } catch (JsonSyntaxException e) {
                Logger2.errorWithThrowable("KGSharedPreferences", e.getMessage(), e);
            }
        }
        return actionRelockNotice;
    }

    public final void setPolicyReported(boolean z) {
        putBoolean("IS_POLICY_REPORTED", z);
    }

    public final void setLockedByTaError(boolean z) {
        putBoolean("IS_LOCKED_BY_TA_ERROR", z);
    }

    /**
     * Stores the info only when both message and token are present. If either is null the key is
     * removed, so a later read finds nothing instead of partial data.
     */
    public final void setServerInfo(ServerInfo serverInfo) {
        if (serverInfo.getServerMsg() == null || serverInfo.getServerToken() == null) {
            putString("SERVER_INFO_DATA", null);
            return;
        }
        putString("SERVER_INFO_DATA", HttpConfigs.config.toJson(serverInfo));
    }

    public final List<ApplicationReport> getAppInstallReportList() {
        List<ApplicationReport> arrayList;
        // A missing key or a stored JSON null yields an empty list. Malformed JSON is not caught
        // here and reaches the caller as a Gson exception.
        if (this.preferences.contains("appInstallReportList")) {
            Type type = new KGSharedPreferences$5().getType();
            arrayList = (List) HttpConfigs.config.fromJson(this.preferences.getString("appInstallReportList", ""), type);
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
        } else {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    /**
     * Keeps one report per package name, and a null report removes the whole stored list. An
     * existing entry is replaced only when its applied flag or error code differs. Example: stored
     * applied=true with error null, new applied=true with error "E1": the error codes compare as
     * "" vs "E1", so the old entry is dropped and the new one appended.
     */
    public final void saveAppInstallReport(ApplicationReport applicationReport) {
        if (applicationReport == null) {
            putStringAsync("appInstallReportList", null);
            return;
        }
        ApplicationReport applicationReport2 = null;
        String packageName = applicationReport.getPackageName();
        List<ApplicationReport> appInstallReportList = getAppInstallReportList();
        // Only the first match counts, and each stored report needs a non-null package name or
        // equals throws.
        for (ApplicationReport storedReport : appInstallReportList) {
            if (storedReport.getPackageName().equals(packageName)) {
                applicationReport2 = storedReport;
                break;
            }
        }
        if (applicationReport2 != null) {
            boolean z;
            ActionResult actionResult = applicationReport2.getActionResult();
            ActionResult actionResult2 = applicationReport.getActionResult();
            // A missing ActionResult counts as not applied; when it is present getApplied must be
            // non-null, because booleanValue is called on it.
            boolean booleanValue = actionResult == null ? false : actionResult.getApplied().booleanValue();
            if (actionResult2 == null) {
                z = false;
            } else {
                z = actionResult2.getApplied().booleanValue();
            }
            // z is reused: it first holds the new applied value, then whether the report changed.
            if (booleanValue != z) {
                z = true;
            } else {
                String errorCode = applicationReport2.getErrorCode();
                String str = "";
                // Null error codes become "", so null and an empty code compare equal.
                if (errorCode == null) {
                    errorCode = str;
                }
                String errorCode2 = applicationReport.getErrorCode();
                if (errorCode2 != null) {
                    str = errorCode2;
                }
                z = !errorCode.equals(str);
            }
            if (z) {
                // The changed report moves to the end of the list instead of keeping its place.
                appInstallReportList.remove(applicationReport2);
                appInstallReportList.add(applicationReport);
            }
        } else {
            appInstallReportList.add(applicationReport);
        }
        // The list is rewritten even when nothing changed.
        putStringAsync("appInstallReportList", HttpConfigs.config.toJson(appInstallReportList));
    }

    public final List<Long> getBootCompleteLog() {
        List<Long> arrayList;
        if (this.preferences.contains("bootCompleteLog")) {
            Type type = new KGSharedPreferences$7().getType();
            arrayList = (List) HttpConfigs.config.fromJson(this.preferences.getString("bootCompleteLog", ""), type);
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
        } else {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    /**
     * Appends the timestamp with no size limit; null removes the whole log.
     */
    public final void saveBootCompleteLog(Long l) {
        String json;
        Gson codec = HttpConfigs.config;
        if (l != null) {
            List<Long> bootCompleteLog = getBootCompleteLog();
            bootCompleteLog.add(l);
            json = codec.toJson(bootCompleteLog);
        } else {
            json = null;
        }
        putStringAsync("bootCompleteLog", json);
    }

    public final List getPushLog() {
        List arrayList;
        if (this.preferences.contains("pushLog")) {
            Type type = new KGSharedPreferences$8().getType();
            arrayList = (List) HttpConfigs.config.fromJson(this.preferences.getString("pushLog", ""), type);
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
        } else {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    public final List getNetworkAvailabilityLog() {
        List arrayList;
        if (this.preferences.contains("networkAvailabilityLog")) {
            Type type = new KGSharedPreferences$9().getType();
            arrayList = (List) HttpConfigs.config.fromJson(this.preferences.getString("networkAvailabilityLog", ""), type);
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
        } else {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    public final List getLockStatusLog() {
        List arrayList;
        if (this.preferences.contains("lockStatusLog")) {
            Type type = new KGSharedPreferences$10().getType();
            arrayList = (List) HttpConfigs.config.fromJson(this.preferences.getString("lockStatusLog", ""), type);
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
        } else {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    public final List<LockReport> getSimLockList() {
        List<LockReport> arrayList;
        if (this.preferences.contains("simLockList")) {
            Type type = new KGSharedPreferences$2().getType();
            arrayList = (List) HttpConfigs.config.fromJson(this.preferences.getString("simLockList", ""), type);
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
        } else {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    public final boolean isSimPolicyUnlock() {
        return this.preferences.getBoolean("simPolicyUnlock", false);
    }

    /**
     * A null report removes the stored list instead of appending to it.
     */
    public final void saveSimLock(LockReport lockReport) {
        String json;
        Gson codec = HttpConfigs.config;
        if (lockReport != null) {
            List<LockReport> simLockList = getSimLockList();
            simLockList.add(lockReport);
            // keep only the latest 500 entries
            json = codec.toJson(KgUtils.lastItems(500, simLockList));
        } else {
            json = null;
        }
        putStringAsync("simLockList", json);
    }

    /**
     * Unlike getPaygRelockNotice, parse errors are not caught. Null comes back only for a missing
     * key or a stored JSON null.
     */
    public final LockInfo getLockInfo() {
        if (this.preferences.contains("LOCK_INFO")) {
            Gson codec = new Gson();
            Type type = new KGSharedPreferences$6().getType();
            return (LockInfo) codec.fromJson(this.preferences.getString("LOCK_INFO", ""), type);
        }
        return null;
    }

    public final void setStartOnNetworkAvailability(boolean z) {
        putBoolean("start_on_network_availability", z);
    }

    public final void clearBootAfterReset() {
        putBoolean("isBootAfterReset", false);
    }

    public final Set<String> getDisabledAppList() {
        Set<String> linkedHashSet;
        // New sets fall back to LinkedHashSet; when parsing, the concrete set type is whatever
        // Gson builds for the Type from KGSharedPreferences$3.
        if (this.preferences.contains("disabledAppList")) {
            Type type = new KGSharedPreferences$3().getType();
            linkedHashSet = (Set) HttpConfigs.config.fromJson(this.preferences.getString("disabledAppList", ""), type);
            if (linkedHashSet == null) {
                linkedHashSet = new LinkedHashSet();
            }
        } else {
            linkedHashSet = new LinkedHashSet();
        }
        return linkedHashSet;
    }

    public final Set<String> getCustomerAppInstalledAppList() {
        Set<String> hashSet;
        if (this.preferences.contains("customerAppInstalledAppList")) {
            Type type = new KGSharedPreferences$4().getType();
            hashSet = (Set) HttpConfigs.config.fromJson(this.preferences.getString("customerAppInstalledAppList", ""), type);
            if (hashSet == null) {
                hashSet = new HashSet();
            }
        } else {
            hashSet = new HashSet();
        }
        return hashSet;
    }

    /**
     * An empty string and a missing key both give null. Parse errors are not caught.
     */
    public final CustomEula getCustomEula() {
        String string = this.preferences.getString("CUSTOM_EULA_INFO", "");
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return (CustomEula) HttpConfigs.config.fromJson(string, CustomEula.class);
    }

    public final String getDeviceBuildNumber() {
        return this.preferences.getString("deviceBuildNumber", "");
    }

    public final void setSupportPageEmailAddress(String supportPageEmailAddress) {
        putString("SUPPORT_PAGE_EMAIL_ADDRESS", supportPageEmailAddress);
    }

    public final void setSupportPagePhoneNumber(String supportPagePhoneNumber) {
        putString("SUPPORT_PAGE_PHONE_NUMBER", supportPagePhoneNumber);
    }

    public final Boolean getEnrollmentNoticeAlwaysShow() {
        return Boolean.valueOf(this.preferences.getBoolean("enrollmentNoticeAlwaysShow", false));
    }

    public final boolean isPaygTarget() {
        return this.preferences.getBoolean("IS_PAYG_TARGET", false);
    }

    public final boolean isLockedByTaError() {
        return this.preferences.getBoolean("IS_LOCKED_BY_TA_ERROR", false);
    }

    public final List<String> getRefreshErrorList() {
        List<String> arrayList;
        if (this.preferences.contains("refreshErrorList")) {
            Type type = new KGSharedPreferences$11().getType();
            arrayList = (List) HttpConfigs.config.fromJson(this.preferences.getString("refreshErrorList", ""), type);
            if (arrayList == null) {
                arrayList = new ArrayList();
            }
        } else {
            arrayList = new ArrayList();
        }
        return arrayList;
    }

    /**
     * A null error removes the list. Otherwise one entry is dropped only when the size is exactly
     * 5, and the new error is then appended. Example: five stored errors A..E plus F gives B..F.
     */
    public final void saveRefreshError(String str) {
        String json;
        Gson codec = HttpConfigs.config;
        if (str != null) {
            List<String> refreshErrorList = getRefreshErrorList();
            // keep at most the 5 latest errors
            if (refreshErrorList.size() == 5) {
                refreshErrorList.remove(0);
            }
            refreshErrorList.add(str);
            json = codec.toJson(refreshErrorList);
        } else {
            json = null;
        }
        putStringAsync("refreshErrorList", json);
    }

    public final String getCompanyName() {
        return this.preferences.getString("GEN_INFO_COMPANY_NAME", null);
    }

    /**
     * Returns a copy because Android forbids changing the set that getStringSet returns. Returns
     * null when the key is absent.
     */
    public final HashSet<String> getIccIds() {
        Set stringSet = this.preferences.getStringSet("iccId", null);
        return stringSet == null ? null : new HashSet(stringSet);
    }

    public final HashMap<String, String> getCustomerAppUrlList() {
        HashMap<String, String> hashMap;
        if (this.preferences.contains("CUSTOMER_APP_URL_LIST")) {
            Type type = new KGSharedPreferences$12().getType();
            hashMap = (HashMap) HttpConfigs.config.fromJson(this.preferences.getString("CUSTOMER_APP_URL_LIST", ""), type);
            if (hashMap == null) {
                hashMap = new HashMap();
            }
        } else {
            hashMap = new HashMap();
        }
        return hashMap;
    }

    /**
     * An empty collection removes the key, as judged by KgUtils.isEmptyCollection. Otherwise the
     * entries are stored as a package-name-to-URL map, the form getCustomerAppUrlList reads back.
     * With duplicate package names the last URL wins.
     */
    public final void saveCustomerAppUrlList(List<CustomApp> list) {
        String json;
        Gson codec = HttpConfigs.config;
        if (KgUtils.isEmptyCollection(list)) {
            json = null;
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            for (CustomApp customApp : list) {
                hashMap.put(customApp.getPackageName(), customApp.getCustomAppUrl());
            }
            json = codec.toJson(hashMap);
        }
        putStringAsync("CUSTOMER_APP_URL_LIST", json);
    }
}
