/*
 * Lazily creates one process-wide wrapper over a private SharedPreferences file and reads strings
 * from it. A static lock guards creation, so concurrent first calls build a single instance. Later
 * calls return that instance and use their context only for the null check.
 */
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

import telephony.TelephonyCallbackHolder;

public final class SignInPrefs {
    public static SignInPrefs instance;
    public static final ReentrantLock instanceLock = new ReentrantLock();
    public final ReentrantLock lock = new ReentrantLock();
    public final SharedPreferences prefs;

    public SignInPrefs(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public static SignInPrefs getInstance(Context context) {
        TelephonyCallbackHolder.checkNotNull(context);
        ReentrantLock reentrantLock = instanceLock;
        reentrantLock.lock();
        try {
            if (instance == null) {
                // Storing the application context instead of the caller's keeps the static
                // instance from holding an Activity in memory.
                instance = new SignInPrefs(context.getApplicationContext());
            }
            return instance;
        } finally {
            reentrantLock.unlock();
        }
    }

    public final String getString(String str) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Returns null when the key is absent. The per-instance lock makes reads run one at a
            // time.
            return this.prefs.getString(str, null);
        } finally {
            reentrantLock.unlock();
        }
    }
}
