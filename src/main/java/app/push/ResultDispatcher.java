/*
 * One callback object serving several interfaces: onComplete and execute switch on kind, while the
 * other methods cast target to one fixed type whatever kind holds. onComplete with kind 0 finishes
 * the push token fetch started by DeferredTask, storing the token in DeviceState.lastDeviceName
 * and opening the ConditionVariable that PushManager.getPushId waits on. execute runs event-store
 * maintenance inside SQLite transactions, and apply serves as the cursor callback that records
 * too-old events as dropped per transport during cleanup. onResponse routes HTTP results to a
 * NetworkCallback, and then turns a finished registration task's Bundle into a token string or an
 * IOException.
 */
package app.push;

import common.ComponentLookup;
import common.MessagingRpc;
import common.StoreQuery;
import common.TransportInfo;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.util.Log;

import app.kg.helper.KGServiceManager;

import com.samsung.android.kgclient.utils.StringUtils;

import scheduling.UploadCoordinator;
import scheduling.WorkStartup;

import components.InstanceFactory;

import persistence.CursorFunction;
import persistence.EventCleaner;
import persistence.EventStore;
import persistence.MetricsStore;

import tasks.CompletionListener;
import tasks.TaskContinuation;
import tasks.TaskFailedException;
import tasks.TaskState;

import guard.GuardedWork;

import http.ResponseCallback;

import listeners.TaskCallback;

import functions.MetricsCollector;

import metrics.ClientMetrics;
import metrics.DropReason;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledFuture;

import device.DeviceState;

import logging.ContentLogWriter;
import logging.Logger2;

import network.NetworkCallback;

import device.DeviceFeatureHub;

import messaging.CountMap;
import messaging.IntentReleaser;
import messaging.PendingMessage;

public final class ResultDispatcher implements CompletionListener, TaskCallback, GuardedWork, InstanceFactory, CursorFunction, ResponseCallback, TaskContinuation {

    /**
     * Each method casts this to the type it needs, so the creator must pair it with the kind and
     * interface that will be used.
     */
    public final Object target;

    /**
     * Selects the branch in onComplete and execute; onResponse, then, apply and create ignore it.
     */
    public final int kind;

    public ResultDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(int responseCode, Map headers, String body) {
        NetworkCallback callback = (NetworkCallback) target;
        // A null callback is logged and the response dropped.
        if (callback == null) {
            Logger2.info("NetworkManager", "@onResponse - null callback");
            return;
        }
        // Success clears the exempt flag and failure sets it, in both cases before the callback is
        // told.
        if (DeviceFeatureHub.isSuccessCode(responseCode)) {
            Logger2.info("NetworkManager", "@onResponse - SUCCESS");
            KGServiceManager.getInstance().getClass();
            KGServiceManager.setKnoxGuardExempt(false);
            callback.onSuccess(responseCode, headers, body);
        } else {
            Logger2.info("NetworkManager", "@onResponse - FAILURE");
            KGServiceManager.getInstance().getClass();
            KGServiceManager.setKnoxGuardExempt(true);
            callback.onFailure(responseCode, body);
        }
    }

    @Override
    public Object then(TaskState task) throws IOException {
        MessagingRpc rpc = (MessagingRpc) target;
        rpc.getClass();
        Bundle bundle;
        // Task state is read under its lock: incomplete throws IllegalStateException, canceled
        // throws CancellationException, an IOException failure is rethrown unchanged and any other
        // failure is wrapped in TaskFailedException.
        synchronized (task.lock) {
            if (!task.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (task.canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (IOException.class.isInstance(task.failure)) {
                throw IOException.class.cast(task.failure);
            }
            Exception failure = task.failure;
            if (failure != null) {
                throw new TaskFailedException(failure);
            }
            bundle = (Bundle) task.result;
        }
        // Keys are tried in order registration_id, unregistered, then error; "RST" becomes
        // INSTANCE_ID_RESET, any other error is thrown as its own message, and a bundle with none
        // of them is logged and reported as SERVICE_NOT_AVAILABLE.
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String registrationId = bundle.getString("registration_id");
        if (registrationId != null) {
            return registrationId;
        }
        String unregistered = bundle.getString("unregistered");
        if (unregistered != null) {
            return unregistered;
        }
        String error = bundle.getString("error");
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        if (error != null) {
            throw new IOException(error);
        }
        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    @Override
    public void onComplete(TaskState task) {
        switch (kind) {
            case 0: {
                ConditionVariable cv = (ConditionVariable) target;
                // cv is opened on both paths so the blocked caller always wakes; on failure
                // lastDeviceName keeps the null that getPushId set before starting.
                if (!task.isSuccessful()) {
                    Logger2.error("FCMUtils", "@getFCMToken - fail to retrieve task");
                    cv.open();
                } else {
                    String token = (String) task.getResult();
                    // The token is handed back through this static field, which getPushId reads
                    // after block() returns.
                    DeviceState.lastDeviceName = token;
                    String shortToken = StringUtils.takeLast8(token);
                    Logger2.info("FCMUtils", "@getFCMToken - retrieved token from Firebase");
                    ContentLogWriter.write("[FCM Token] retrieved token: " + shortToken);
                    cv.open();
                }
                break;
            }
            case 10:
                IntentReleaser.release((Intent) target);
                break;
            case 11:
                ((PendingMessage) target).completion.setResult(null);
                break;
            // Any kind other than 0, 10 and 11 treats target as a ScheduledFuture and cancels it
            // without interrupting a running task.
            default:
                ((ScheduledFuture) target).cancel(false);
                break;
        }

    }

    @Override
    public Object execute() {
        switch (kind) {
            case 2: {
                MetricsStore metricsStore = (MetricsStore) target;
                EventStore store = (EventStore) metricsStore;
                store.getClass();
                int defaultValue = ClientMetrics.defaultValue;
                CountMap counts = new CountMap(2);
                HashMap map = new HashMap();
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                ClientMetrics metrics;
                try {
                    // All dropped-event rows are read through a MetricsCollector in one
                    // transaction, which is marked successful only if collection returns;
                    // endTransaction in finally then commits or rolls back.
                    metrics = (ClientMetrics) EventStore.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new MetricsCollector(store, map, counts, 3));
                    database.setTransactionSuccessful();
                    return metrics;
                } finally {
                    database.endTransaction();
                }
            }
            case 3: {
                EventCleaner cleaner = (EventCleaner) target;
                EventStore store = (EventStore) cleaner;
                // Events older than cleanUpAgeMs count as too old, e.g. now 10000 with an age of
                // 3000 gives a cutoff of 7000.
                long cutoff = store.clock.now() - store.config.cleanUpAgeMs;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    String[] args = {String.valueOf(cutoff)};
                    // Per-transport counts are recorded as dropped through a kind 7 dispatcher's
                    // apply before the same rows are deleted, both inside one transaction; the
                    // number of deleted rows is returned.
                    EventStore.withCursor(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args), new ResultDispatcher(7, cleaner));
                    int deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                    return deleted;
                } finally {
                    database.endTransaction();
                }
            }
            case 4: {
                EventStore store = (EventStore) ((UploadCoordinator) target).eventStore;
                SQLiteDatabase database = store.getDatabase();
                database.beginTransaction();
                try {
                    // Clearing the dropped-event counts and stamping the last metrics upload time
                    // happen atomically in the same transaction.
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                WorkStartup startup = (WorkStartup) target;
                // Any other kind schedules each TransportInfo returned by the store query, passing
                // 1 and false for every one.
                Iterator iterator = ((Iterable) ((EventStore) startup.eventStore).inTransaction(new StoreQuery(7))).iterator();
                while (iterator.hasNext()) {
                    startup.scheduler.schedule((TransportInfo) iterator.next(), 1, false);
                }
                return null;
            }
        }

    }

    @Override
    public Object apply(Object obj) {
        EventStore store = (EventStore) target;
        store.getClass();
        Cursor cursor = (Cursor) obj;
        // Each row holds COUNT(*) then transport_name, in the column order of the cleanup query,
        // and each count is recorded under MESSAGE_TOO_OLD.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String transportName = cursor.getString(1);
            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
        }
        return null;
    }

    @Override
    public Object create(ComponentLookup lookup) {
        // Returns the held target for any lookup; the lookup argument is not used.
        return target;
    }
}
