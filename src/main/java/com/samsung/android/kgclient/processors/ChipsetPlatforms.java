/*
 * Keeps a static list of three hardware platform names, filled once at class load, and three
 * per-instance string fields that the code here never sets.
 */
package com.samsung.android.kgclient.processors;

import java.util.ArrayList;

public final class ChipsetPlatforms {
    public static final ArrayList supportedPlatforms = new ArrayList<>();
    public String errorCode;
    public String hardware;
    public String taErrorCode;

    static {
        supportedPlatforms.add("ums512_25c10");
        supportedPlatforms.add("ums9230_25c10");
        supportedPlatforms.add("m168");
    }
}
