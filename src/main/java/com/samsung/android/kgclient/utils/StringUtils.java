/*
 * Provides two small string helpers: upper-casing that passes null through, and taking the last 8
 * characters.
 */
package com.samsung.android.kgclient.utils;

import java.nio.charset.Charset;

public abstract class StringUtils {
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * toUpperCase with no argument uses the default locale, so results can vary with device
     * language.
     */
    public static String toUpperCaseOrNull(String str) {
        return str == null ? null : str.toUpperCase();
    }

    /**
     * Null or at most 8 characters are returned unchanged. Example: "1234567890" gives "34567890".
     */
    public static String takeLast8(String str) {
        if (str == null) {
            return str;
        }
        int length = str.length();
        if (length == 0 || length <= 8) {
            return str;
        }
        return str.substring(length - 8);
    }
}
