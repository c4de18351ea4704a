/*
 * Each test sends a broadcast, lets the main looper run so the manifest receivers handle it, and
 * then inspects the next service or activity the app started, the broadcasts it sent, or values in
 * KGSharedPreferences. Two tests enable their receiver through the package manager before sending.
 * The locked-boot test instead sets KGServiceManager's static service fields before its broadcast.
 */
package com.samsung.android.kgclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;

import com.samsung.android.kgclient.utils.KGSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.kg.TaskType;
import app.kg.helper.GuardService;
import app.kg.helper.KGServiceManager;
import com.samsung.android.kgclient.utils.MdmUtils;
import notify.NotificationType;

/** Broadcasts reach the manifest's receivers, which hand the matching task to KGEventService. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent send(Intent intent) {
        app.sendBroadcast(intent);
        // Broadcast delivery is posted to the main looper, so without idling no receiver would
        // have run by the time the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when no service was started; getNextStartedService consumes the intent, so
        // each call sees only services started since the previous one.
        return shadowOf(app).getNextStartedService();
    }

    private static void assertEvent(TaskType task, Object payload, Intent started) {
        assertEquals("com.samsung.android.prilelio.ACTION_START_KGEVENTSERVICE", started.getAction());
        assertEquals(task, started.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT"));
        assertEquals(payload, started.getSerializableExtra("com.samsung.android.prilelio.KEY_KGEVENT_PAYLOAD"));
    }

    private void enable(Class<?> receiver) {
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, receiver),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Test
    public void kesStartActionStartsBrowserEnrollmentOncePerWindow() {
        Intent start = new Intent("com.sec.enterprise.knox.cloudmdm.smdms.intent.action.START_KNOXGUARD");
        assertEvent(TaskType.HANDLE_BROWSER_ENROLLMENT, null, send(start));
        // Sending the same action a second time starts nothing, so the receiver keeps state that
        // suppresses the repeat.
        assertNull(send(start));
    }

    @Test
    public void simStateChangeStartsSimCheckWithState() {
        enable(SimStateChangeReceiver.class);
        assertEvent(TaskType.SIM_CHANGED, "LOADED", send(new Intent("android.intent.action.SIM_STATE_CHANGED").putExtra("ss", "LOADED")));
    }

    @Test
    public void serviceStateIsStoredBeforeItsTaskStarts() {
        enable(ServiceStateReceiver.class);
        // The intent carries only voiceRegState. The checks below show it is stored as 0, while
        // the absent dataRegState is stored as -1 rather than left unset, where the default 9
        // would show.
        Intent started = send(new Intent("android.intent.action.SERVICE_STATE").putExtra("voiceRegState", 0));
        assertEvent(TaskType.SERVICE_STATE_CHANGED, null, started);
        assertEquals(0, KGSharedPreferences.getInstance().preferences.getInt("voiceRegState", 9));
        assertEquals(-1, KGSharedPreferences.getInstance().preferences.getInt("dataRegState", 9));
    }

    @Test
    public void systemIntentsStartTheirTasks() {
        Intent suw = send(new Intent("com.sec.android.app.setupwizard.SETUPWIZARD_COMPLETE"));
        assertEvent(TaskType.HANDLE_SUW_FACTORY_RESET_REBOOT_INTENT, "com.sec.android.app.setupwizard.SETUPWIZARD_COMPLETE", suw);
        // The setup-wizard broadcast also leaves SUW_INTENT true, and boot completion starts the
        // same task with its own action as the payload.
        assertTrue(KGSharedPreferences.getInstance().preferences.getBoolean("SUW_INTENT", false));
        assertEvent(TaskType.HANDLE_SUW_FACTORY_RESET_REBOOT_INTENT, Intent.ACTION_BOOT_COMPLETED, send(new Intent(Intent.ACTION_BOOT_COMPLETED)));
        assertEvent(TaskType.HANDLE_PENDING_TASK, "exitEmergency", send(new Intent("com.samsung.intent.action.EMERGENCY_STATE_CHANGED").putExtra("reason", 5)));
        // With reason 1 an emergency state change starts nothing, while reason 5 above started the
        // exitEmergency pending task.
        assertNull(send(new Intent("com.samsung.intent.action.EMERGENCY_STATE_CHANGED").putExtra("reason", 1)));
        KGSharedPreferences.getInstance().putBoolean("isBlinkScreenOngoing", true);
        assertEvent(TaskType.BLINK, null, send(new Intent(Intent.ACTION_TIME_CHANGED)));
    }

    @Test
    public void serviceIntentsStartTheirTasks() {
        assertEvent(TaskType.WAKEUP_KNOXGUARD_SERVICE, null, send(new Intent("com.samsung.prilelio.android.intent.action.KG_PACKAGE_ADDED")));
        assertEvent(TaskType.HANDLE_PENDING_TASK, "exitDex", send(new Intent("com.samsung.prilelio.android.app.action.EXIT_KNOX_DESKTOP_MODE")));
        assertEvent(TaskType.HANDLE_MANUAL_UNLOCK_BROADCAST, null, send(new Intent("com.samsung.prilelio.android.intent.action.MANUAL_UNLOCK")));
        // The manual-unlock broadcast must also make the app send the unlocked action; any
        // matching broadcast sent so far counts.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.samsung.intent.action.KNOXGUARD_UNLOCKED".equals(i.getAction())));
    }

    @Test
    public void supportPageStaysClosedWhileTheGuardLockIsOff() {
        send(new Intent("com.samsung.prilelio.intent.action.SUPPORT_PAGE"));
        // No guard lock is set up in this test, and the support-page broadcast must then open no
        // activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lockedBootAppliesTheStoredPolicysAdbAndDeveloperModeBlocks() {
        host.DeviceHost.install();
        // Replaces the static service and clears the cached instance before the broadcast, so the
        // receiver works from the taState and kgPolicy set below.
        KGServiceManager.kgService = new GuardService();
        KGServiceManager.instance = null;
        KGServiceManager.kgService.taState = 3;
        // A minimal policy with only the two restriction flags; the asserts below check that both
        // reached the restriction policy.
        KGServiceManager.kgService.kgPolicy = "{\"actions\":{\"ACTION_RESTRICTIONS\":{\"adbCommandBlock\":true,\"devModeBlock\":true}}}";

        app.sendBroadcast(new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(MdmUtils.restrictionPolicy.isUsbDebuggingEnabled());
        assertFalse(MdmUtils.restrictionPolicy.isDeveloperModeAllowed());
    }

    @Test
    public void rebootOptionNotificationActionReboots() {
        app.sendBroadcast(new Intent(app, NotificationReceiver.class).putExtra("notifType", NotificationType.ENROLLMENT_REBOOT_OPTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The notification intent with the reboot-option type must reboot the device exactly once
        // through PowerManager.
        assertEquals(1, shadowOf(app.getSystemService(PowerManager.class)).getTimesRebooted());
    }
}
