/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.samsung.android.kgclient.utils;

public abstract class UtilsBase {
}
