package com.samsung.android.view;

import android.content.ComponentName;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's hidden window manager (a device part, not rebuilt). It keeps which
 * component intercepts which system key, as set on it.
 */
public class SemWindowManager {
    public static SemWindowManager instance;
    /** Intercepted system keys: key code to the component that receives it. */
    public final Map<Integer, ComponentName> interceptedKeys = new HashMap<>();

    public static synchronized SemWindowManager getInstance() {
        if (instance == null) {
            instance = new SemWindowManager();
        }
        return instance;
    }

    public void registerSystemKeyEvent(int keyCode, ComponentName component, int flags) {
        interceptedKeys.put(keyCode, component);
    }

    public void unregisterSystemKeyEvent(int keyCode, ComponentName component) {
        interceptedKeys.remove(keyCode);
    }

    public void requestSystemKeyEvent(int keyCode, ComponentName component, boolean request) {
        if (request) {
            interceptedKeys.put(keyCode, component);
        } else {
            interceptedKeys.remove(keyCode);
        }
    }
}
