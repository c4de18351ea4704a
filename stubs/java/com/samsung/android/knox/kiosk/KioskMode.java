package com.samsung.android.knox.kiosk;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for a class of the vendor device-management SDK (a device part, not rebuilt). It keeps
 * what is set on it and answers later reads from that state.
 */
public class KioskMode {
    public final Set<Integer> blockedKeys = new LinkedHashSet<>();

    /** Blocks (allow false) or allows the keys; answers the keys whose state changed. */
    public List<Integer> allowHardwareKeys(List<Integer> keys, boolean allow) {
        List<Integer> changed = new ArrayList<>();
        for (Integer key : keys) {
            if (allow ? blockedKeys.remove(key) : blockedKeys.add(key)) {
                changed.add(key);
            }
        }
        return changed;
    }

    public List<Integer> getAllBlockedHardwareKeys() {
        return new ArrayList<>(blockedKeys);
    }
}
