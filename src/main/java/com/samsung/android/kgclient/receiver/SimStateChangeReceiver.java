/*
 * Forwards SIM state changes. It reads the "ss" string extra and, unless
 * KgUtils.disableIfMultiUser returns true, starts SIM_CHANGED with that value as its argument. The
 * action itself is only logged, never checked.
 */
package com.samsung.android.kgclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.kgclient.utils.KgUtils;

import logging.Logger2;
import app.kg.TaskType;

public class SimStateChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "SimStateChangeReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            Logger2.error(TAG, "@onReceive - context is null");
        } else if (intent == null) {
            Logger2.error(TAG, "@onReceive - intent is null");
        } else {
            logging.Logger2.info(TAG, "@onReceive - ACTION : " + intent.getAction());
            String simState = intent.getStringExtra("ss");
            // A missing "ss" extra stops processing before the multi-user check is reached.
            if (simState == null) {
                Logger2.error(TAG, "@onReceive - simState is null");
                return;
            }
            Logger2.info(TAG, "simState: ".concat(simState));
            if (!KgUtils.disableIfMultiUser()) {
                // The raw state string is passed on unchanged and is not validated here.
                KgUtils.startEvent(TaskType.SIM_CHANGED, simState);
            }
        }
    }
}
