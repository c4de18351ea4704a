package com.samsung.android.knox.custom;

/**
 * Stand-in for a class of the vendor device-management SDK (a device part, not rebuilt). It keeps
 * what is set on it and answers later reads from that state.
 */
public class CustomDeviceManager {
    public static CustomDeviceManager instance;

    public static synchronized CustomDeviceManager getInstance() {
        if (instance == null) {
            instance = new CustomDeviceManager();
        }
        return instance;
    }

    /** The settings part; this stand-in keeps no settings of its own. */
    public Object getSettingsManager() {
        return this;
    }
}
