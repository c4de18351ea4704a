/*
 * Posts notifications through the static NotificationHelper and reads them back from Robolectric's
 * shadow notification manager. Each notification is looked up by its NotificationType ordinal as
 * the id. Cancelling by type must remove only that type's notification.
 */
package notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.samsung.android.kgclient.receiver.NotificationReceiver;
import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

/** Notifications are posted per type on the type's channel, open their screen and carry their action. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    @Test
    public void alertNotificationOpensTheAlertScreenAndCarriesItsAction() {
        // The shadow wraps the helper's own manager, so posts made through the helper show up in
        // it.
        ShadowNotificationManager manager = shadowOf(NotificationHelper.notificationManager);
        NotificationHelper.showAlertDialog("Title", "123", "Message", NotificationType.WARNING, true);
        Notification shown = manager.getNotification(NotificationType.WARNING.ordinal());
        // The channel id is PrileLio followed by the type's ordinal, and this call must produce an
        // ongoing notification.
        assertEquals("PrileLio" + NotificationType.WARNING.ordinal(), shown.getChannelId());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The content intent must open AlertDialogActivity with the message and phone passed to
        // showAlertDialog as extras.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(AlertDialogActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Message", opened.getStringExtra("message"));
        assertEquals("123", opened.getStringExtra("phone"));

        Intent tap = new Intent(NotificationHelper.appContext, NotificationReceiver.class).putExtra("notifType", NotificationType.REBOOT);
        // Android 12 and later require a mutability flag on PendingIntents, hence FLAG_IMMUTABLE.
        PendingIntent action = PendingIntent.getBroadcast(NotificationHelper.appContext, 4, tap, PendingIntent.FLAG_IMMUTABLE);
        // The action passed here must come through as the notification's first action, with its
        // title kept.
        NotificationHelper.postNotification(null, "Reboot", "Now", false, NotificationType.REBOOT, new Notification.Action.Builder(null, "Restart now", action).build(), false, null);
        assertEquals("Restart now", manager.getNotification(NotificationType.REBOOT.ordinal()).actions[0].title);
        // Once the warning is cancelled only the reboot notification is left, so the manager holds
        // 1.
        NotificationHelper.cancelNotification(NotificationType.WARNING);
        assertEquals(1, manager.size());
    }
}
