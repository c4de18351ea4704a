/*
 * Mutable holder for three boolean flags: enabled, visible and forced.
 */
package com.samsung.android.kgclient.processors;

public final class FlagTriple {
    public boolean enabled;
    public boolean visible;
    public boolean forced;
}
