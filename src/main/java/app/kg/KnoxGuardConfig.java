/*
 * Holds fixed configuration built once when the class first loads: an array of component classes,
 * lists of carrier codes and firmware build strings, and whether the device declares a system
 * feature. Initialization reads the package manager through AppContextHolder, so the holder must
 * already have a context before anything touches this class. Otherwise initialization fails and
 * the class cannot be used.
 */
package app.kg;

import com.samsung.android.kgclient.agent.KGDeviceAdminReceiver;
import com.samsung.android.kgclient.alarm.AlarmReceiver;
import com.samsung.android.kgclient.alarm.AlarmService;
import com.samsung.android.kgclient.provider.KGProvider;
import com.samsung.android.kgclient.provider.RelockProvider;
import com.samsung.android.kgclient.push.FCMReceiver;
import com.samsung.android.kgclient.receiver.KGKesReceiver;
import com.samsung.android.kgclient.receiver.ServiceIntentReceiver;
import com.samsung.android.kgclient.receiver.SimStateChangeReceiver;
import com.samsung.android.kgclient.receiver.SystemIntentReceiver;
import com.samsung.android.kgclient.ui.activities.alert.AlertDialogActivity;
import com.samsung.android.kgclient.ui.activities.blink.BlinkScreenActivity;
import com.samsung.android.kgclient.ui.activities.browserenrollment.BrowserEnrollmentActivity;
import com.samsung.android.kgclient.ui.activities.browserenrollment.LaunchActivity;
import com.samsung.android.kgclient.ui.activities.email.EmailScreenActivity;
import com.samsung.android.kgclient.ui.activities.eula.EulaActivity;
import com.samsung.android.kgclient.ui.activities.overdue.OverdueMessageActivity;
import com.samsung.android.kgclient.ui.activities.relockreminder.RelockReminderActivity;
import com.samsung.android.kgclient.ui.activities.support.SupportScreenActivity;
import com.samsung.android.kgclient.ui.activities.warning.WarningScreenActivity;

import java.util.ArrayList;

import appcontext.AppContextHolder;

public abstract class KnoxGuardConfig {
    /**
     * These public lists can be changed. The initializer fills them, but other code can still add
     * or remove entries, so readers see whatever they hold at call time.
     */
    public static final ArrayList CARRIER_CODES;
    /**
     * A plain array filled only by the initializer below. Entries can still be overwritten by any
     * code that holds it.
     */
    public static final Class[] COMPONENTS;
    public static final ArrayList FIRMWARE_VERSIONS;
    public static final boolean IS_LITE_DEVICE;

    static {
        COMPONENTS = new Class[]{BrowserEnrollmentActivity.class, AlertDialogActivity.class, EulaActivity.class, EmailScreenActivity.class, BlinkScreenActivity.class, WarningScreenActivity.class, OverdueMessageActivity.class, RelockReminderActivity.class, SupportScreenActivity.class, SupportScreenActivity.DownloadPolicyActivity.class, SupportScreenActivity.InputPinActivity.class, LaunchActivity.class, AlarmReceiver.class, KGDeviceAdminReceiver.class, SystemIntentReceiver.class, ServiceIntentReceiver.class, SimStateChangeReceiver.class, KGKesReceiver.class, FCMReceiver.class, KGProvider.class, RelockProvider.class, AlarmService.class};
        CARRIER_CODES = new ArrayList();
        FIRMWARE_VERSIONS = new ArrayList();
        // hasSystemFeature returns false when the feature is not declared, so this flag is true
        // only on devices that declare it.
        IS_LITE_DEVICE = AppContextHolder.getInstance().getContext().getPackageManager().hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite");
        ArrayList list = new ArrayList();
        list.add(70001);
        list.add(70002);
        list.add(70003);
        list.add(71000);
        list.add(71001);
        list.add(71002);
        list.add(72000);
        list.add(72001);
        list.add(72002);
        CARRIER_CODES.add("AIS");
        CARRIER_CODES.add("THL");
        CARRIER_CODES.add("TRM");
        CARRIER_CODES.add("DSH");
        CARRIER_CODES.add("DSA");
        FIRMWARE_VERSIONS.add("A145FXXU1AWB1");
        FIRMWARE_VERSIONS.add("A145FXXE1AWB1");
        FIRMWARE_VERSIONS.add("A145FXXU1AWB5");
        FIRMWARE_VERSIONS.add("A145FXXE1AWB5");
        FIRMWARE_VERSIONS.add("A145MUBU1AWB6");
        FIRMWARE_VERSIONS.add("A145MUBE1AWB6");
        FIRMWARE_VERSIONS.add("A145MUBS1AWD1");
        FIRMWARE_VERSIONS.add("A145MUBT1AWD1");
    }
}
