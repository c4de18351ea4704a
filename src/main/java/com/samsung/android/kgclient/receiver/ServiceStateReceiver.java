/*
 * Accepts only android.intent.action.SERVICE_STATE. It stores the "voiceRegState" and
 * "dataRegState" extras in shared preferences, with -1 when an extra is missing, then starts
 * SERVICE_STATE_CHANGED. Both values are committed before the event is started.
 */
package com.samsung.android.kgclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import logging.Logger2;
import app.kg.TaskType;

public class ServiceStateReceiver extends BroadcastReceiver {
    private static final String TAG = "ServiceStateReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            Logger2.error(TAG, "@onReceive - context is null");
        } else if (intent == null) {
            Logger2.error(TAG, "@onReceive - intent is null");
        } else {
            String action = intent.getAction();
            if (action == null) {
                Logger2.error(TAG, "@onReceive - action is null");
            } else if (!"android.intent.action.SERVICE_STATE".equals(action)) {
                // Any other action is logged as an error, and nothing is stored or started.
                Logger2.error(TAG, "@onReceive - unknown action : ".concat(action));
            } else {
                int voiceRegState = intent.getIntExtra("voiceRegState", -1);
                int dataRegState = intent.getIntExtra("dataRegState", -1);
                KGSharedPreferences inst = KGSharedPreferences.getInstance();
                // Each put is followed by its own commit(), which writes synchronously, so the
                // data state is stored even if the voice commit was the last to run.
                inst.editor.putInt("voiceRegState", voiceRegState);
                inst.editor.commit();
                KGSharedPreferences inst2 = KGSharedPreferences.getInstance();
                inst2.editor.putInt("dataRegState", dataRegState);
                inst2.editor.commit();
                // The event carries no argument; the new values are available only through the
                // stored preferences.
                KgUtils.startEvent(TaskType.SERVICE_STATE_CHANGED, null);
            }
        }
    }
}
