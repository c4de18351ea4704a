/*
 * Turns values into log text, and logs an error's message after a caller-given prefix under a tag.
 */
package util;

import logging.Logger2;

/**
 * Log text helpers.
 */
public class LogUtils {
    public static String describe(Object value) {
        return String.valueOf(value);
    }

    public static void logNoSuchMethod(NoSuchMethodError error, StringBuilder prefix, String tag) {
        // Appends into the caller's builder, so the prefix passed in is changed and keeps growing
        // if reused.
        Logger2.error(tag, prefix.append(error.getMessage()).toString());
    }

    public static void logThrowable(Throwable error, StringBuilder prefix, String tag) {
        Logger2.error(tag, prefix.append(error.getMessage()).toString());
    }
}
