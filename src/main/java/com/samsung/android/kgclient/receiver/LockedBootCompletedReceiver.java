/*
 * Runs once LOCKED_BOOT_COMPLETED arrives and skips all work when KGServiceManager reports TA
 * state 5. For any state other than 4 or 5, it may call setRemoteLockToLockscreen2. This happens
 * when lock mode is 1 and the service info bundle has lock_result 0. Then, for every state except
 * 5, it reads the current KGPolicy and applies its ADB and developer-mode block flags through
 * PolicyEventProcessor. Each result is written to the content log.
 */
package com.samsung.android.kgclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.samsung.android.kgclient.models.kgpolicy.ActionRestrictions;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.processors.PolicyEventProcessor;
import com.samsung.android.kgclient.processors.LockProcessor;
import com.samsung.android.kgclient.utils.KgUtils;

import logging.ContentLogWriter;
import logging.Logger2;
import app.kg.helper.KGServiceManager;

public class LockedBootCompletedReceiver extends BroadcastReceiver {
    private static final String TAG = "LockedBootCompletedReceiver";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null) {
            Logger2.error(TAG, "@onReceive - context is null");
        } else if (intent == null) {
            Logger2.error(TAG, "@onReceive - intent is null");
        } else {
            String action = intent.getAction();
            logging.Logger2.info(TAG, "@onReceive - ACTION : " + action);
            if (action != null) {
                // Android sends this action after boot, before the user first unlocks
                // credential-encrypted storage.
                if (Intent.ACTION_LOCKED_BOOT_COMPLETED.equals(action)) {
                    int taState = KGServiceManager.getInstance().getTaState();
                    // State 5 skips the whole block. State 4 skips only the lock step and still
                    // applies both restrictions.
                    if (5 != taState) {
                        if (4 != taState) {
                            LockProcessor.getLockInstance();
                            Logger2.info("LockProcessor", "@resetKnoxGuardLockFlag");
                            if (1 == KgUtils.getKnoxGuardLockMode()) {
                                KGServiceManager instance_mgr = KGServiceManager.getInstance();
                                instance_mgr.getClass();
                                BaseBundle kgServiceInfo = KGServiceManager.getKgServiceInfo();
                                // getInt returns -1 when "lock_result" is missing, so a bundle
                                // without that key never takes this branch.
                                if (kgServiceInfo != null && kgServiceInfo.getInt("lock_result", -1) == 0) {
                                    KGServiceManager instance_mgr2 = KGServiceManager.getInstance();
                                    instance_mgr2.getClass();
                                    instance_mgr2.setRemoteLockToLockscreen2(false, "", "", "", null, true);
                                }
                            }
                        }
                        // block policy, if enforced
                        PolicyEventProcessor.getFactoryResetProcessor();
                        // A null policy, actions or restrictions object skips the ADB step without
                        // error.
                        KGPolicy policy = KGServiceManager.getInstance().getKgPolicy();
                        if ((policy != null) && (policy.getActions() != null)) {
                            final ActionRestrictions restrictions = policy.getActions().getActionRestrictions();
                            if (restrictions != null) {
                                // The flag is applied whether it is true or false, so a policy
                                // without the block still calls blockAdb(false).
                                final boolean b = restrictions.isAdbBlocked();
                                Logger2.info("RestrictionProcessor", "@setAdbBlockWithPolicy isAdbBlocked: " + b);
                                ContentLogWriter.write("[Adb Block] isAdbBlocked: " + b + " result: " + PolicyEventProcessor.blockAdb(b).visible);
                            }
                        }
                        // block policy, if enforced
                        PolicyEventProcessor.getFactoryResetProcessor();
                        // The policy is fetched again instead of reused, so this step sees the
                        // policy as it is at this moment.
                        policy = KGServiceManager.getInstance().getKgPolicy();
                        if ((policy != null) && (policy.getActions() != null)) {
                            final ActionRestrictions restrictions = policy.getActions().getActionRestrictions();
                            if (restrictions != null) {
                                // As with ADB, blockDevMode is called with false too when the
                                // policy does not block developer mode.
                                final boolean b = restrictions.isDevModeBlocked();
                                logging.Logger2.info("RestrictionProcessor", "@setDevModeBlockWithPolicy isDevModeBlocked: " + b);
                                ContentLogWriter.write("[Dev Mode Block] isDevModeBlocked: " + b + " result: " + PolicyEventProcessor.blockDevMode(b).visible);
                            }
                        }
                    }
                }
            }
        }
    }
}
