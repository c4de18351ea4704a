package com.samsung.android.kgclient.processors;

import java.util.ArrayList;

public final class ChipsetPlatforms {
    /**
     * Filled once at class load. The list is public and mutable.
     */
    public static final ArrayList supportedPlatforms = new ArrayList<>();
    public String boardName;
    public String chipsetName;
    public String hardwareName;

    static {
        supportedPlatforms.add("ums512_25c10");
        supportedPlatforms.add("ums9230_25c10");
        supportedPlatforms.add("m168");
    }
}
