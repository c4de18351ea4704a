/*
 * Accepts at most one broadcast per five seconds of elapsed realtime. An accepted broadcast with
 * the expected enrollment action starts HANDLE_BROWSER_ENROLLMENT, and any other action is logged
 * as stray. Broadcasts inside the window are logged with the time left and dropped.
 */
package com.samsung.android.kgclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.samsung.android.kgclient.utils.KgUtils;

import logging.Logger2;
import app.kg.TaskType;

public class KGKesReceiver extends BroadcastReceiver {
    private static final String TAG = "KGKesReceiver";
    /**
     * The value is static, so the window is shared by every instance in the process. -1 means
     * nothing has been accepted yet. It uses SystemClock.elapsedRealtime, so wall-clock changes do
     * not move it.
     */
    public static Long nextAllowedTime = -1L;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            Logger2.error(TAG, "@onReceive - context is null");
        } else if (intent == null) {
            Logger2.error(TAG, "@onReceive - intent is null");
        } else {
            Logger2.info(TAG, "@onReceive - action : " + intent.getAction());
            if (nextAllowedTime.longValue() == -1 || SystemClock.elapsedRealtime() >= nextAllowedTime.longValue()) {
                // The window opens before the action is checked, so a stray intent also blocks a
                // real one for five seconds. Example: accepted at 100000 ms gives 105000, so a
                // broadcast at 103000 is ignored with 2000 ms left.
                nextAllowedTime = Long.valueOf(SystemClock.elapsedRealtime() + ((long) 5000));
                if ("com.sec.enterprise.knox.cloudmdm.smdms.intent.action.START_KNOXGUARD".equals(intent.getAction())) {
                    KgUtils.startEvent(TaskType.HANDLE_BROWSER_ENROLLMENT, null);
                    return;
                }
                Logger2.info(TAG, "Stray intent!");
                return;
            }
            Logger2.info(TAG, "@onReceive - receiving same action within a very short window. Ignoring request. Available after : " + nextAllowedTime + ". Current elapsed time : " + SystemClock.elapsedRealtime() + ". Time left : " + (nextAllowedTime.longValue() - SystemClock.elapsedRealtime()));
        }
    }
}
