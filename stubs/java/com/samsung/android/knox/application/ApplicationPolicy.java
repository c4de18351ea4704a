/*
 * Records application-control calls in in-memory sets and lists that the read methods answer from;
 * nothing reaches installed packages.
 */
package com.samsung.android.knox.application;

import com.samsung.android.knox.AppIdentity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.Set;

/**
 * Stand-in for a class of the vendor device-management SDK (a device part, not rebuilt). It keeps
 * what is set on it and answers later reads from that state.
 */
public class ApplicationPolicy {
    /** The admin all calls come from: this device has one, the app. */
    public String adminPackageName = "com.samsung.android.prilelio";
    public final Set<String> blackList = new LinkedHashSet<>();
    public final Set<String> disabled = new LinkedHashSet<>();
    public final Set<String> uninstallDisabled = new LinkedHashSet<>();
    public final Set<String> clearDataBlackList = new LinkedHashSet<>();
    public final Set<String> clearCacheBlackList = new LinkedHashSet<>();
    public final Set<String> forceStopBlackList = new LinkedHashSet<>();
    public final List<String> installed = new ArrayList<>();
    public final Map<String, Integer> runtimePermissions = new HashMap<>();

    /**
     * Answers at most one entry, for this admin, and none when the blacklist is empty, where the
     * real call reports each admin's list on the device.
     */
    public List<AppControlInfo> getAppPackageNamesAllBlackLists() {
        List<AppControlInfo> lists = new ArrayList<>();
        if (!blackList.isEmpty()) {
            AppControlInfo info = new AppControlInfo();
            info.adminPackageName = adminPackageName;
            info.entries = new ArrayList<>(blackList);
            lists.add(info);
        }
        return lists;
    }

    public boolean addAppPackageNameToBlackList(String packageName) { blackList.add(packageName); return true; }
    public boolean removeAppPackageNameFromBlackList(String packageName) { return blackList.remove(packageName); }
    public boolean setDisableApplication(String packageName) { disabled.add(packageName); return true; }
    public boolean setEnableApplication(String packageName) { disabled.remove(packageName); return true; }
    public void setApplicationUninstallationDisabled(String packageName) { uninstallDisabled.add(packageName); }
    public void setApplicationUninstallationEnabled(String packageName) { uninstallDisabled.remove(packageName); }
    public boolean addPackagesToClearDataBlackList(List packageNames) { return clearDataBlackList.addAll(packageNames) || true; }
    public boolean removePackagesFromClearDataBlackList(List<String> packageNames) { clearDataBlackList.removeAll(packageNames); return true; }
    public boolean addPackagesToClearCacheBlackList(List<String> packageNames) { clearCacheBlackList.addAll(packageNames); return true; }
    public boolean addPackagesToForceStopBlackList(List<String> packageNames) { forceStopBlackList.addAll(packageNames); return true; }
    public boolean removePackagesFromForceStopBlackList(List<String> packageNames) { forceStopBlackList.removeAll(packageNames); return true; }

    /** Restriction set per package (1 set, 0 cleared), with the uid it was set for. */
    public final Map<String, Integer> packageRestrictions = new HashMap<>();
    public final Map<String, Integer> packageUids = new HashMap<>();

    public void setPackageRestriction(String packageName, int uid, int restriction) {
        packageRestrictions.put(packageName, restriction);
        packageUids.put(packageName, uid);
    }

    /**
     * Only records the path and answers true; the real call installs the APK.
     */
    public boolean installApplication(String apkPath, boolean keepData) {
        installed.add(apkPath);
        return true;
    }

    public int applyRuntimePermissions(AppIdentity app, List permissions, int state) {
        if (permissions != null) {
            for (Object permission : permissions) {
                runtimePermissions.put(app.packageName + "/" + permission, state);
            }
        }
        return 0;
    }
}
