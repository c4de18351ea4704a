package com.samsung.android.kgclient.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.kg.TaskType;
import worker.WorkerHandler;

/**
 * A push message handed over by the messaging library becomes a push task carrying the message, which
 * the worker turns into the self-update check that leads to the policy download.
 */
@RunWith(RobolectricTestRunner.class)
public class FCMReceiverTest {
    @Test
    public void pushMessageStartsThePushTask() {
        FCMReceiver receiver = Robolectric.setupService(FCMReceiver.class);
        String message = "{\"id\":\"1234567890abcdef\",\"type\":\"POLICY\",\"timestamp\":1000}";
        receiver.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("message", message).build());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TaskType.FCM_PROCESS_PUSH_MSG, started.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));
        assertEquals(message, started.getStringExtra("com.samsung.android.prilelio.KEY_KGEVENT_PAYLOAD"));
        // the worker turns a policy push into the self-update check that precedes the policy download
        WorkerHandler.handleSyncMessage(TaskType.FCM_PROCESS_PUSH_MSG, Message.obtain(null, TaskType.FCM_PROCESS_PUSH_MSG.ordinal(), message));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TaskType.CHECK_SELF_UPDATE, started.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));
        assertEquals("push", started.getStringExtra("com.samsung.android.prilelio.KEY_KGEVENT_PAYLOAD"));
        receiver.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("other", "x").build());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
