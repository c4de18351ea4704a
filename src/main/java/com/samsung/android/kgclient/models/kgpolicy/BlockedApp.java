/*
 * Wraps a package name so blocked apps can be compared and stored in hash-based collections by
 * name.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import android.text.TextUtils;

import java.util.Objects;

public class BlockedApp {

    String packageName;

    public BlockedApp(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Apart from the same-instance check, an empty or null name never equals anything. So two
     * separate BlockedApp("") objects are unequal, and a HashSet can hold several of them.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BlockedApp blockedApp = (BlockedApp) obj;
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(blockedApp.packageName)) {
            return false;
        }
        return this.packageName.equals(blockedApp.packageName);
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Equal objects always share a non-empty name, so hashing that name keeps hashCode consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(packageName);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
