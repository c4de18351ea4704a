/*
 * Runs tasks on a dedicated worker thread. onCreate starts a HandlerThread and wraps its looper in
 * a WorkerHandler held by worker. onStartCommand reads a TaskType and an optional payload from the
 * intent and, depending on the action, queues the task as a message, removes queued messages of
 * that type, or stops the service. Messages use the task's enum ordinal as what, so queuing and
 * removal both key on the ordinal. onDestroy quits the thread and clears worker, so sendEvent and
 * removeEvent work only between onCreate and onDestroy.
 */
package com.samsung.android.kgclient.events;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import java.io.Serializable;

import logging.Logger2;

import app.kg.TaskType;

import ui.UiManager;

import worker.CrashHandler;

import worker.WorkerHandler;

public class KGEventService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy; its handler field holds the WorkerHandler that
     * every queued message goes through.
     */
    public UiManager worker;

    public KGEventService() {
        Logger2.info("KGEventService", "KGEventService CONSTRUCTOR");
    }

    @Override
    public final int onStartCommand(final Intent intent, final int flags, final int startId) {

        // A sticky restart can deliver a null intent, and such a call only returns START_STICKY
        // again.
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();

            // Short label of the action for logging
            String actionLabel;
            if (TextUtils.isEmpty(action)) {
                actionLabel = "";
            } else {
                // The foreground start action has no short label, so its full action string is
                // logged.
                switch (action) {
                    case "com.samsung.android.prilelio.ACTION_REMOVE_KGEVENTSERVICE":
                        actionLabel = "REMOVE";
                        break;
                    case "com.samsung.android.prilelio.ACTION_STOP_KGEVENTSERVICE":
                        actionLabel = "STOP";
                        break;
                    case "com.samsung.android.prilelio.ACTION_START_KGEVENTSERVICE":
                        actionLabel = "START";
                        break;
                    default:
                        actionLabel = action;
                        break;
                }
            }
            Logger2.info("KGEventService", "@onStartCommand [" + actionLabel + "]");

            try {
                // Both extras may be absent. sendEvent and removeEvent reject a null task, while
                // an extra of another type fails the cast and lands in the catch.
                final TaskType eventType = (TaskType) intent.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT");
                final Serializable eventMessage = intent.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT_PAYLOAD");

                switch (action) {
                    case "com.samsung.android.prilelio.ACTION_START_KGEVENTSERVICE":
                        Logger2.info("KGEventService", "@onStartCommand, starting service for event : " + eventType);
                        sendEvent(eventType, eventMessage);
                        break;

                    // Handled exactly like the plain start action; nothing here calls
                    // startForeground.
                    case "com.samsung.android.prilelio.ACTION_START_FOREGROUND_KGEVENTSERVICE":
                        Logger2.info("KGEventService", "@onStartCommand, starting fg service for event : " + eventType);
                        sendEvent(eventType, eventMessage);
                        break;

                    case "com.samsung.android.prilelio.ACTION_REMOVE_KGEVENTSERVICE":
                        removeEvent(eventType);
                        break;

                    case "com.samsung.android.prilelio.ACTION_STOP_KGEVENTSERVICE":
                        // Removes any foreground notification first; stopSelf then leads to
                        // onDestroy, which lets messages that are already due finish.
                        stopForeground(true);
                        Logger2.info("KGEventService", "@handleStopService");
                        stopSelf();
                        break;

                    default:
                        Logger2.warn("KGEventService", "@onStartCommand - unknown action");
                        break;
                }
            }
            catch (Exception e) {
                Logger2.error("KGEventService", "Error in processing event : " + e.getMessage());
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, which is why a
        // null intent must be tolerated above.
        return Service.START_STICKY;
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        // Binding is not supported; the service is used only through start intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger2.info("KGEventService", "@onCreate, initializing worker thread...");
        UiManager bbThreadInstance = new UiManager(10, false);
        Logger2.info("KGWorkerThread", "KGWorkerThread CONSTRUCTOR");
        // The thread name carries the creation time in milliseconds, which tells each instance's
        // thread apart in logs.
        final HandlerThread handlerThread = new HandlerThread("KG Main Worker Thread["
                + Long.toString(System.currentTimeMillis()) + "]", 0);
        bbThreadInstance.thread = handlerThread;
        handlerThread.start();
        handlerThread.setUncaughtExceptionHandler(new CrashHandler());
        // The handler is built from the thread's looper, which exists only after start has run.
        bbThreadInstance.handler = new WorkerHandler(handlerThread.getLooper());
        Logger2.info("KGWorkerThread", "KGWorkerThread CONSTRUCTOR - END");
        worker = bbThreadInstance;
        Logger2.info("KGEventService", "@onCreate - done");

    }

    @Override
    public final void onDestroy() {
        Logger2.info("KGWorkerThread", "@quitSafely");
        final HandlerThread handlerThread = (HandlerThread) worker.thread;
        if (handlerThread != null) {
            Logger2.info("KGWorkerThread", "@quitSafely - quitting...");
            // quitSafely stops the looper once the messages already due are handled; messages
            // scheduled for later are dropped.
            handlerThread.quitSafely();
        }
        worker = null;
        Logger2.info("KGEventService", "@onDestroy - done");
        super.onDestroy();
    }

    public final void sendEvent(final TaskType event, final Serializable payload) {
        if (event == null) {
            Logger2.error("KGEventService", "Event should not be null");
            return;
        }

        if (payload == null) {
            Logger2.info("KGWorkerThread", "@sendEvent -> #################### " + event.name() + " ####################");
            final Handler handler = (WorkerHandler) worker.handler;
            // what is the task's ordinal and obj is empty, so reordering the TaskType constants
            // changes the number each task is sent as.
            handler.sendMessage(Message.obtain(handler, event.ordinal()));
        }
        else {
            Logger2.info("KGWorkerThread",
                    "@sendEvent with params -> #################### " + event.name() + " ####################");
            final Handler handler = (WorkerHandler) worker.handler;
            // Same what, with the payload as obj.
            handler.sendMessage(Message.obtain(handler, event.ordinal(), payload));
        }
    }

    public final void removeEvent(final TaskType event) {
        if (event == null) {
            Logger2.error("KGEventService", "Event should not be null");
            return;
        }

        Logger2.info("KGWorkerThread", "@removeEvent -> #################### " + event.name() + " ####################");
        final Handler handler = (WorkerHandler) worker.handler;
        // The obtained message is used only to read its what, which equals the ordinal;
        // removeMessages then drops every queued message for that task, with or without a payload.
        final Message message = Message.obtain(handler, event.ordinal());
        if (handler.hasMessages(message.what)) {
            handler.removeMessages(message.what);
            Logger2.info("KGWorkerThread", "@removeEvent : removed");
        }
    }
}
