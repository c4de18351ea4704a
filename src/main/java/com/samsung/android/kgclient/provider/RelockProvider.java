/*
 * Lets a customer app listed in the current KG policy report a relock time through
 * ContentProvider.call with the method updateRelockTime. The request passes a chain of checks:
 * bundle present, both times positive, PAYG target, policy actions present, app-to-app relock
 * allowed, and caller package and signature listed. The first check that fails returns
 * relockResult -1, mostly with an error string. On success it derives a delay from the two times,
 * schedules a relock reminder and an alarm, may unlock the device, stores the delay and returns
 * relockResult 1.
 */
package com.samsung.android.kgclient.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;

import app.alarm.AlarmScheduler;
import app.kg.helper.KGServiceManager;

import com.samsung.android.kgclient.models.kgpolicy.Actions;
import com.samsung.android.kgclient.models.kgpolicy.Application;
import com.samsung.android.kgclient.models.kgpolicy.KGPolicy;
import com.samsung.android.kgclient.processors.LockProcessor;
import com.samsung.android.kgclient.processors.PolicyEventProcessor;
import com.samsung.android.kgclient.utils.KGSharedPreferences;
import com.samsung.android.kgclient.utils.KgUtils;

import java.util.Iterator;
import java.util.List;

import logging.Logger2;


public class RelockProvider extends ContentProvider {
    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String str, String[] strArr) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        return false;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        return 0;
    }

    /**
     * Any other method name is handed to the default ContentProvider.call.
     */
    @Override // android.content.ContentProvider
    public final Bundle call(String str, String str2, Bundle bundle) {
        if (!"updateRelockTime".equals(str)) {
            return super.call(str, str2, bundle);
        }
        Bundle bundle2 = new Bundle();
        // The result starts as failure, so every early return reports -1; only the success path
        // sets 1.
        bundle2.putInt("relockResult", -1);
        if (bundle == null) {
            bundle2.putString("error", "bundle is null");
            return bundle2;
        }
        // Missing keys read as 0 and so fail the positive-value checks below.
        long j = bundle.getLong("relockTime", 0L);
        long j2 = bundle.getLong("currentTime", 0L);
        if (0 >= j) {
            bundle2.putString("error", "invalid relockTime");
            return bundle2;
        } else if (0 >= j2) {
            bundle2.putString("error", "invalid currentTime");
            return bundle2;
        } else if (!KGSharedPreferences.getInstance().isPaygTarget()) {
            return bundle2;
        } else {
            // From here results go into a fresh bundle with the same initial -1; a null policy
            // returns it with no error string.
            Bundle bundle3 = new Bundle();
            bundle3.putInt("relockResult", -1);
            KGPolicy kgPolicy = KGServiceManager.getInstance().getKgPolicy();
            if (kgPolicy == null) {
                return bundle3;
            }
            Actions actions = kgPolicy.getActions();
            if (actions == null || actions.getActionLock() == null || actions.getActionDownloadApp() == null) {
                bundle3.putString("error", "no policy");
                return bundle3;
            }
            boolean isRltsAppToApp = actions.getActionLock().isRltsAppToApp();
            if (!isRltsAppToApp) {
                bundle3.putString("error", "relock thru app to app is not allowed");
                return bundle3;
            }
            // The caller is looked up in the download-app application list; a list that
            // KgUtils.isEmptyCollection reports as empty gives the same error as a caller missing
            // from it.
            List<Application> applicationList = actions.getActionDownloadApp().getApplicationList();
            if (!KgUtils.isEmptyCollection(applicationList)) {
                String callingPackage = getCallingPackage();
                Iterator<Application> it = applicationList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        bundle3.putString("error", "customer app is not in the policy");
                        return bundle3;
                    }
                    Application next = it.next();
                    // Only the first entry whose package equals the caller is checked; if its
                    // signature fails, later entries are not tried. A null calling package matches
                    // no entry.
                    if (next.getPackageName().equals(callingPackage)) {
                        if (kg.util.KgUtils.isPackageSignatureValid(callingPackage, next.getSignature())) {
                            long calculateDelay = KgUtils.calculateDelay(j, j2);
                            // Clearing the caller's identity makes the scheduling, unlock and
                            // preference work below run as this process; the finally block
                            // restores it before returning.
                            long clearCallingIdentity = Binder.clearCallingIdentity();
                            PolicyEventProcessor.getRelockReminderProcessor().scheduleRelockReminder(calculateDelay);
                            // A delay of 1500 or less skips the unlock but still gets the
                            // reminder, the stored latency and the alarm.
                            if (1500 < calculateDelay) {
                                LockProcessor.getLockInstance().unlockDevice();
                            }
                            SharedPreferences.Editor editor = KGSharedPreferences.getInstance().editor;
                            // commit writes synchronously, so the stored latency is on disk before
                            // the alarm is scheduled.
                            editor.putLong("PAYG_LAST_LATENCY", calculateDelay);
                            editor.commit();
                            try {
                                // Only an exception from alarm scheduling is caught here; it
                                // leaves the result at -1 with a generic error string.
                                AlarmScheduler.getInstance().scheduleAlarmAtDelay(2, calculateDelay);
                                bundle3.putInt("relockResult", 1);
                                return bundle3;
                            } catch (Exception e2) {
                                bundle3.putString("error", "an exception occur");
                                Logger2.error("RelockProvider", e2.getMessage());
                                return bundle3;
                            } finally {
                                Binder.restoreCallingIdentity(clearCallingIdentity);
                            }
                        } else {
                            bundle3.putString("error", "invalid package caller");
                            return bundle3;
                        }
                    }
                }
            }
            bundle3.putString("error", "customer app is not in the policy");
            return bundle3;
        }
    }
}
