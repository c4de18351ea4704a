package com.samsung.android.prilelio.models.kgpolicy;

import d4.b;

import java.util.List;

/**
 * Has no setter, and the getter may return null.
 */
public class DisplayCustomerApp {

    @b("lockScreenAppList")
    private List<LockscreenApp> lockScreenAppList;

    public List<LockscreenApp> getLockScreenAppList() {
        return lockScreenAppList;
    }
}
