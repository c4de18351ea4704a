/*
 * Static wrappers around android.util.Log that prefix every tag with the current thread id and
 * "[KGAgent]". Error logs that carry a throwable and whose tag contains "KGServiceManager" are
 * also sent to ContentLogWriter. info splits long messages into chunks.
 */
package logging;

import android.util.Log;

import app.kg.BuildFlags;

public abstract class Logger2 {
    static {
        BuildFlags.isDebugMode();
    }

    public static void error(String str, String str2) {
        Log.e(getTag() + str, str2);
    }

    public static void errorWithThrowable(String str, String str2, Throwable th) {
        Log.e(getTag() + str, str2, th);
        // Only this method forwards to ContentLogWriter. Its own failures are logged through
        // error(), which never forwards, so they do not loop back here.
        if (str.contains("KGServiceManager")) {
            ContentLogWriter.write(str2);
        }
    }

    public static String getTag() {
        // On thread 12, for example, the prefix is "[12][KGAgent]", placed directly before the
        // caller's tag.
        return "[" + Thread.currentThread().getId() + "][KGAgent]";
    }

    // 긴 메시지는 3000자 단위로 나눠 기록한다.
    public static void info(String str, String str2) {
        if (str2.length() > 3000) {
            Log.i(getTag() + str, "msg.length = " + str2.length());
            // For a 7000-character message, length is 2 and three chunks are logged: "0 of 2" (0
            // to 3000), "1 of 2" (3000 to 6000) and "2 of 2" (the last 1000 characters, taken
            // through substring(i10)).
            int length = str2.length() / 3000;
            for (int i9 = 0; i9 <= length; i9++) {
                int i10 = i9 * 3000;
                int i11 = (i9 + 1) * 3000;
                if (i11 >= str2.length()) {
                    Log.i(getTag() + str, i9 + " of " + length + " " + str2.substring(i10));
                } else {
                    Log.i(getTag() + str, i9 + " of " + length + " " + str2.substring(i10, i11));
                }
            }
            return;
        }
        Log.i(getTag() + str, str2);
    }

    public static void warn(String str, String str2) {
        Log.w(getTag() + str, str2);
    }
}
