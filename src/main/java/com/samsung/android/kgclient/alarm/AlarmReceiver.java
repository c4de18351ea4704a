/*
 * Turns a fired alarm broadcast into a task. The integer "alarm_type" extra is looked up in the
 * scheduler's shared action map, and a match is logged and handed to KgUtils.startEvent with no
 * payload.
 */
package com.samsung.android.kgclient.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.kgclient.utils.KgUtils;

import logging.ContentLogWriter;

import logging.Logger2;

import app.alarm.AlarmScheduler;

import app.kg.TaskType;

public class AlarmReceiver extends BroadcastReceiver{

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (context == null) {
            Logger2.error("AlarmReceiver", "@onReceive - context is null");
            return;
        }

        if (intent == null) {
            Logger2.error("AlarmReceiver", "@onReceive - intent is null");
            return;
        }

        // A missing extra yields -1, which goes to the warning branch unless the map holds that
        // key.
        final int what = intent.getIntExtra("alarm_type", -1);

        if (AlarmScheduler.actionMap.containsKey(what)) {
            final String actionName = ((TaskType) AlarmScheduler.actionMap.get(what)).name();
            Logger2.info("AlarmReceiver", "@onReceive - Alarm triggered, action -> " + actionName);
            ContentLogWriter.write("[Alarm Receiver] expired: " + actionName);

            // The broadcast supplies only the task type, so no payload goes with it.
            KgUtils.startEvent((TaskType) AlarmScheduler.actionMap.get(what), null);
        }
        else {
            Logger2.warn("AlarmReceiver", "@onReceive - unidentified alarm action: " + what);
        }
    }
}
