/*
 * Drives KGEventService through Robolectric's ServiceController with start intents whose event
 * extra names a TaskType. One test idles the worker's looper and expects ENROLLMENT_FORCE_REBOOT
 * to open AlertDialogActivity with the ENROLLMENT_REBOOT_FINAL flag. The other pauses that looper
 * so a BLINK message stays queued, removes it with the remove action and then sends the stop
 * action.
 */
package com.samsung.android.kgclient.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.kg.TaskType;
import notify.NotificationType;

/** KGEventService queues the event its start action carries on the worker, which runs its task. */
@RunWith(RobolectricTestRunner.class)
public class KGEventServiceTest {
    /**
     * Builds an intent for the action with the task under the event key the service reads.
     */
    private static Intent action(String action, TaskType event) {
        return new Intent(action).putExtra("com.samsung.android.prilelio.KEY_KGEVENT", event);
    }

    @Test
    public void startRunsTheEventsTaskOnTheWorker() {
        ServiceController<KGEventService> controller = Robolectric.buildService(KGEventService.class).create();
        controller.withIntent(action("com.samsung.android.prilelio.ACTION_START_FOREGROUND_KGEVENTSERVICE", TaskType.ENROLLMENT_FORCE_REBOOT)).startCommand(0, 1);
        // Tasks run on the service's own HandlerThread, so that thread's looper, not the main one,
        // is idled to run them.
        shadowOf(((HandlerThread) controller.get().worker.thread).getLooper()).idle();
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertDialogActivity.class.getName(), shown.getComponent().getClassName());
        // The flag extra holds the notification type's ordinal; a missing extra gives -1 and fails
        // the check.
        assertEquals(NotificationType.ENROLLMENT_REBOOT_FINAL.ordinal(), shown.getIntExtra("flag", -1));
        controller.destroy();
    }

    @Test
    public void removeDropsPendingEventsAndStopStopsTheService() {
        ServiceController<KGEventService> controller = Robolectric.buildService(KGEventService.class).create();
        Handler handler = (Handler) controller.get().worker.handler;
        // Pausing keeps the message queued so hasMessages can see it; its what is the task's
        // ordinal.
        shadowOf(handler.getLooper()).pause();
        controller.withIntent(action("com.samsung.android.prilelio.ACTION_START_KGEVENTSERVICE", TaskType.BLINK)).startCommand(0, 1);
        assertTrue(handler.hasMessages(TaskType.BLINK.ordinal()));
        // A later start id, 2, with the remove action must clear the queued BLINK message.
        controller.withIntent(action("com.samsung.android.prilelio.ACTION_REMOVE_KGEVENTSERVICE", TaskType.BLINK)).startCommand(0, 2);
        assertFalse(handler.hasMessages(TaskType.BLINK.ordinal()));
        controller.withIntent(new Intent("com.samsung.android.prilelio.ACTION_STOP_KGEVENTSERVICE")).startCommand(0, 3);
        // isStoppedBySelf turns true only after the service calls stopSelf.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }
}
