package com.samsung.android.kgclient.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.kg.TaskType;

/** A push message handed over by the messaging library becomes a push task carrying the message. */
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
        receiver.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("other", "x").build());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
