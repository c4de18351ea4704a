package host;

import android.app.SemStatusBarManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/** The device's part that Robolectric lacks: the vendor system services, as their stand-ins, on the app's context. */
public final class DeviceHost {

    public static void install() {
        Shadow.<ShadowContextImpl>extract(RuntimeEnvironment.getApplication().getBaseContext())
                .setSystemService("sem_statusbar", new SemStatusBarManager());
    }
}
