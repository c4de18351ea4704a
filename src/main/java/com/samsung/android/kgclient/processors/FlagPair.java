/*
 * Mutable holder for two boolean flags, enabled and visible.
 */
package com.samsung.android.kgclient.processors;

public final class FlagPair {
    public boolean enabled;
    public boolean visible;
}
