/*
 * Handles two custom broadcast actions. The support-page action opens SupportScreenActivity from
 * the application context, but only when KgUtils reports lock mode 1. The customer-app action
 * passes the "customerPackageName" extra to LockUtils.notifyCustomerAppNotInstalled. A null
 * context, intent or action is logged and ignored, and any other action is only logged.
 */
package com.samsung.android.kgclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.kgclient.ui.activities.support.SupportScreenActivity;
import com.samsung.android.kgclient.utils.KgUtils;

import appcontext.AppContextHolder;
import intents.IntentExtras;
import app.lock.LockUtils;
import logging.Logger2;
import ui.UiManager;

public class KGIntentReceiver extends BroadcastReceiver {
    private static final String TAG = "KGIntentReceiver";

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
                return;
            }
            logging.Logger2.info(TAG, "Received: ".concat(action));
            if (action.equals("com.samsung.prilelio.intent.action.SUPPORT_PAGE")) {
                UiManager.getInstance();
                int lockMode = KgUtils.getKnoxGuardLockMode();
                Logger2.info("UIManager", "startSupportPage, Lock Mode: " + lockMode);
                // For any other lock mode, the request is logged and nothing is shown.
                if (1 == lockMode) {
                    // The activity is started from the application context held by
                    // AppContextHolder, not from the receiver's own context argument.
                    Intent supportIntent = new Intent(AppContextHolder.getInstance().getContext(), SupportScreenActivity.class);
                    supportIntent.addFlags(276824064);
                    AppContextHolder.getInstance().getContext().startActivity(supportIntent);
                }
            } else if (action.equals("com.samsung.prilelio.intent.action.CUSTOMER_APP")) {
                // The package name is read through the IntentExtras helper and passed on without
                // any check here.
                String stringExtra = IntentExtras.getStringExtra(intent, "customerPackageName");
                LockUtils instance = LockUtils.getInstance();
                instance.getClass();
                instance.notifyCustomerAppNotInstalled(stringExtra);
            }
        }
    }
}
