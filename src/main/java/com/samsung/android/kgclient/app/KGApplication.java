/*
 * At process start, stores the application context in the shared AppContextHolder, which other
 * code such as LogUploadManager reads back through getContext.
 */
package com.samsung.android.kgclient.app;

import android.app.Application;
import android.util.Log;

import appcontext.AppContextHolder;

public class KGApplication extends Application{

    @Override
    public final void onCreate() {
        super.onCreate();

        Log.i("[KGAgent]KGApplication", "######################## ONCREATE ########################");
        final AppContextHolder holder = AppContextHolder.getInstance();
        // Locking the holder keeps this write from interleaving with other code that synchronizes
        // on the same instance.
        synchronized (holder) {
            Log.i("[KGAgent]KGGlobalAppContext", "@init - initializing global app context");
            holder.context = getApplicationContext();
        }
        Log.i("[KGAgent]KGApplication", "######################## ONCREATE DONE ########################");
    }
}
