/*
 * Reacts to broadcasts that carry a NotificationType under the "notifType" extra. Ordinals 13 and
 * 14 launch a software update through kg.util.KgUtils, and ordinal 4 calls KgUtils.rebootDevice2.
 * Every other type is only logged. Missing extras, a value of another type, or a null type are
 * logged and dropped.
 */
package com.samsung.android.kgclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.samsung.android.kgclient.utils.KgUtils;

import logging.Logger2;
import notify.NotificationType;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "NotifReceiver";
    private static final String NOTIFICATION_TYPE = "notifType";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            Logger2.error(TAG, "@onReceive - context is null");
        } else if (intent == null) {
            Logger2.error(TAG, "@onReceive - intent is null");
        } else {
            BaseBundle extras = intent.getExtras();
            if (extras == null) {
                Logger2.error(TAG, "@onReceive - extras is null");
                return;
            }
            NotificationType notifType = null;
            try {
                // A value of another class makes the cast throw ClassCastException, which is
                // caught below.
                notifType = (NotificationType) extras.get(NOTIFICATION_TYPE);
            } catch (Exception e) {
                Logger2.error(TAG, "@onReceive - invalid type : " + e.getMessage());
                return; // invalid type
            }

            if (notifType == null) {
                Logger2.error(TAG, "@onReceive - type is null");
                return;
            }

            Logger2.info(TAG, "@onReceive - type : " + notifType.toString());
            // dispatch by the ordinal of the notification type
            switch (notifType.ordinal()) {
                case 13:
                case 14:
                    // This call uses kg.util.KgUtils, a different class from the imported KgUtils
                    // used for the reboot branch.
                    kg.util.KgUtils.launchSoftwareUpdate(context);
                    break;
                case 4:
                    KgUtils.rebootDevice2();
                    break;
                default: break;
            }
        }
    }
}
