package com.samsung.android.knox.application;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a class of the vendor device-management SDK (a device part, not rebuilt). It keeps
 * what is set on it and answers later reads from that state.
 */
public class AppControlInfo {
    public String adminPackageName;
    public List<String> entries = new ArrayList<>();
}
