package errors;

import logging.Logger2;

/**
 * Error logging helpers.
 */
public class ErrorLogger {
    /**
     * Logs the prefix followed by the error's message under tag.
     */
    public static void logError(Throwable error, StringBuilder prefix, String tag) {
        Logger2.error(tag, prefix.append(error.getMessage()).toString());
    }

    /** Logs the prefix and the error's message under tag, with the cause's stack trace. */
    public static void logException(Throwable error, StringBuilder prefix, String tag, Throwable cause) {
        Logger2.errorWithThrowable(tag, prefix.append(error.getMessage()).toString(), cause);
    }

    /** The HTTP method of a SyncHttpClient request index: 0 GET, 1 POST, 2 HEAD. */
    public static String requestMethodName(int index) {
        return index == 1 ? "POST" : index == 2 ? "HEAD" : "GET";
    }

    /** The name of a NetworkManager request tag, for logs. */
    public static String methodName(int tag) {
        switch (tag) {
            case 3: return "getKGStatus";
            case 4: return "report";
            case 5: return "getPolicy";
            case 6: return "hotpProvision";
            case 7: return "feedback";
            case 8: return "lookupLogUploadUrl";
            default: return String.valueOf(tag);
        }
    }

    /** A value behind its label, e.g. "TAv3". */
    public static String formatValue(Object value, String label) {
        return label + value;
    }

    /** The TA state for the debug header. */
    public static String stateName(int state) {
        return "TA_STATE_" + state;
    }

    /** Logs the prefix followed by the error's message under tag, as a warning. */
    public static void logWarning(Throwable error, StringBuilder prefix, String tag) {
        Logger2.warn(tag, prefix.append(error.getMessage()).toString());
    }

    /** Logs the prefix and the error's message under tag, with the cause's stack trace. */
    public static void logErrorWithThrowable(Throwable error, StringBuilder prefix, String tag, Throwable cause) {
        logException(error, prefix, tag, cause);
    }

    public static void logFailureWithThrowable(Throwable error, StringBuilder prefix, String tag, Throwable cause) {
        logException(error, prefix, tag, cause);
    }

    public static void logFailure(Throwable error, StringBuilder prefix, String tag, Throwable cause) {
        logException(error, prefix, tag, cause);
    }

    /** Logs the prefix followed by the error's message under tag. */
    public static void logFailure(Throwable error, StringBuilder prefix, String tag) {
        logError(error, prefix, tag);
    }

    public static void logMissingApi(Throwable error, StringBuilder prefix, String tag) {
        logError(error, prefix, tag);
    }

    public static void logLinkageError(Throwable error, StringBuilder prefix, String tag) {
        logError(error, prefix, tag);
    }

    public static void logNoSuchMethod(Throwable error, StringBuilder prefix, String tag) {
        logError(error, prefix, tag);
    }

    public static void logThrowable(Throwable error, StringBuilder prefix, String tag) {
        logError(error, prefix, tag);
    }

    public static void logErrorMessage(Throwable error, StringBuilder prefix, String tag) {
        logError(error, prefix, tag);
    }

    public static void logThrowableMessage(Throwable error, StringBuilder prefix, String tag) {
        logError(error, prefix, tag);
    }

    /** The builder's text followed by first and second. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** The TA state for logs. */
    public static String stateToString(int state) {
        return stateName(state);
    }

    /** The analytics component events are logged to, when the app has one. */
    public static Object analyticsProvider;

    public static void registerAnalytics(Object provider) {
        analyticsProvider = provider;
    }
}
