/*
 * Mutable holder pairing an int count with a pending boolean.
 */
package com.samsung.android.kgclient.processors;

public final class IntFlagHolder {
    public int count;
    public boolean pending;
}
