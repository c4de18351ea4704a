package com.samsung.android.knox.dex;

/**
 * Stand-in for a class of the vendor device-management SDK (a device part, not rebuilt). It keeps
 * what is set on it and answers later reads from that state.
 */
public class DexManager {
    public boolean dexDisabled;

    public int setDexDisabled(boolean disabled) {
        dexDisabled = disabled;
        return 0;
    }
}
