/*
 * Read-only holder for the lockScreenAppList array of LockscreenApp entries. It stays null when
 * the key is absent.
 */
package com.samsung.android.kgclient.models.kgpolicy;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DisplayCustomerApp {

    @SerializedName("lockScreenAppList")
    private List<LockscreenApp> lockScreenAppList;

    public List<LockscreenApp> getLockScreenAppList() {
        return lockScreenAppList;
    }
}
