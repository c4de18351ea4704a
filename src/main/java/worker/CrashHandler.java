/*
 * Handles uncaught exceptions by logging the throwable's message and stack trace, printing the
 * trace and writing both to the content log. It then ends the whole process with exit status 2, so
 * no thread keeps running afterwards.
 */
package worker;

import android.util.Log;

import logging.ContentLogWriter;
import logging.Logger2;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        String message = throwable.getMessage();
        String stackTrace = Log.getStackTraceString(throwable);
        Logger2.info("KGWorkerThread", "Handling uncaughtException (message) : " + message);
        Logger2.info("KGWorkerThread", "Handling uncaughtException (trace) : " + stackTrace);
        throwable.printStackTrace();
        ContentLogWriter.write("KGWorkerThread Exiting... uncaughtException: " + message + "\n" + stackTrace);
        System.exit(2);
    }
}
